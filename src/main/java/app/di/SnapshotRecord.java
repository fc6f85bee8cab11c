package app.di;

import java.util.List;

public final class SnapshotRecord {
    /**
     * The only mutable field; every other field is fixed at construction.
     */
    public int count;
    public final List entries;
    public final String label;
    public final String name;
    public final long size;
    public final long timestamp;

    /**
     * Argument order is name, timestamp, count, size, entries, label; the two longs are easy to
     * swap.
     */
    public SnapshotRecord(String str, long j, int i, long j2, List list, String str2) {
        this.name = str;
        this.timestamp = j;
        this.count = i;
        this.size = j2;
        this.entries = list;
        this.label = str2;
    }

}
