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

    public ItemEntry(String key, String activityName, String first, String second) {
        this.key = key;
        this.activityName = activityName;
        this.first = first;
        this.second = second;
    }
}
