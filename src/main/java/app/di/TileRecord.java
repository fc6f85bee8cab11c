package app.di;

/**
 * A Shortcut row as a tile whose label changes: flag 0x80 marks a label the user set; the
 * shortcut's own label is then kept aside in {@link #originalLabel} (the row's long label column).
 */
public final class TileRecord {
    public final long id;
    public final String packageName;
    public final long userSerial;
    public final String shortcutId;
    /** The row's kind (ShortcutRow.actionType): 0 a LauncherApps shortcut. */
    public final int type;
    public int flags;
    public String label;
    public String labelKey;
    public String originalLabel;

    public TileRecord(long id, String packageName, long userSerial, String shortcutId, int type, int flags, String label,
                      String labelKey, String originalLabel) {
        this.id = id;
        this.packageName = packageName;
        this.userSerial = userSerial;
        this.shortcutId = shortcutId;
        this.type = type;
        this.flags = flags;
        this.label = label;
        this.labelKey = labelKey;
        this.originalLabel = originalLabel;
    }
}
