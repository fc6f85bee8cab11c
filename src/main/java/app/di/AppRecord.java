package app.di;

/**
 * An app item's row as the item gives it back (AppShortcut.toShortcutInfo): the values it was
 * built from, with its user's serial; the item always passes 0 for {@link #reserved}.
 */
public final class AppRecord {
    public final long id;
    public final String packageName;
    public final String activityName;
    public final long userSerial;
    public final int flags;
    public final int position;
    public final long packedFlags;
    public final long extraFlags;
    public final long stateFlags;
    public final long installTime;
    public final String category;
    public final int reserved;
    public final long installFlags;
    public final String label;
    public final String customLabel;
    public final Long versionCode;

    public AppRecord(long id, String packageName, String activityName, long userSerial, int flags, int position,
                     long packedFlags, long extraFlags, long stateFlags, long installTime, String category,
                     int reserved, long installFlags, String label, String customLabel, Long versionCode) {
        this.id = id;
        this.packageName = packageName;
        this.activityName = activityName;
        this.userSerial = userSerial;
        this.flags = flags;
        this.position = position;
        this.packedFlags = packedFlags;
        this.extraFlags = extraFlags;
        this.stateFlags = stateFlags;
        this.installTime = installTime;
        this.category = category;
        this.reserved = reserved;
        this.installFlags = installFlags;
        this.label = label;
        this.customLabel = customLabel;
        this.versionCode = versionCode;
    }
}
