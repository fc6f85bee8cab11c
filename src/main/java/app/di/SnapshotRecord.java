/*
 * Holds one snapshot's name, timestamp, count, size, entries and label; only count can change
 * after construction, and entries is stored as passed.
 */
package app.di;

import java.util.List;

public final class SnapshotRecord {
    public int count;
    public final List entries;
    public final String label;
    public final String name;
    public final long size;
    public final long timestamp;

    public SnapshotRecord(String name, long timestamp, int count, long size, List entries, String label) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
        this.size = size;
        this.entries = entries;
        this.label = label;
    }

}
