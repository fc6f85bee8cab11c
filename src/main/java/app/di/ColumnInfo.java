package app.di;

/**
 * The label part of an App row: its label, normalized label and flags, keyed by id.
 */
public final class ColumnInfo {
    public final int id;
    public final String label;
    public final String normalizedLabel;
    public final int flags;

    public ColumnInfo(int id, String label, String normalizedLabel, int flags) {
        this.id = id;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
    }
}
