package app.di;

/**
 * The custom icon record of a launcher item: the icon pack it comes from (key: "" for the app's
 * own icon, "~dots~" for the dots pack, else the pack's package), the pack drawable
 * (activityName), the icon's name (first) and the requirements it was chosen with (second).
 */
public final class ItemEntry {
    public final String key;
    public final String activityName;
    public final String first;
    public final String second;
    /** A pick's record: its id (0 before it is stored), the item it is for, the pack selected then, its flags and time. */
    public final long id;
    public final AppKey itemKey;
    public final String iconPackId;
    public final int flags;
    public final long timestamp;

    public ItemEntry(String key, String activityName, String first, String second) {
        this(0L, null, activityName, key, first, second, null, 0, 0L);
    }

    /** A pick of the pack drawable name (the icon iconName) of the pack iconPackName for the item itemKey. */
    public ItemEntry(long id, AppKey itemKey, String name, String iconPackName, String iconName, String requirements,
            String iconPackId, int flags, long timestamp) {
        this.key = iconPackName;
        this.activityName = name;
        this.first = iconName;
        this.second = requirements;
        this.id = id;
        this.itemKey = itemKey;
        this.iconPackId = iconPackId;
        this.flags = flags;
        this.timestamp = timestamp;
    }
}
