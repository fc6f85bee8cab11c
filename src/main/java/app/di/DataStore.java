package app.di;

import java.util.Collection;
import java.util.List;

/**
 * Abstract storage for app info rows, columns, indexes, blobs and counts.
 */
public abstract class DataStore {
    /**
     * Boxed Integer results allow a null return, unlike the int returned by countFor.
     */
    public abstract Integer countByName(String str, long j);

    public abstract int countFor(String str);

    public abstract Integer countMatches(String str, String str2, long j);

    public abstract void deleteIds(Collection<Integer> collection);

    public abstract AppInfoEntry findOne(String str, String str2, long j);

    public abstract void clearAll();

    public abstract ColumnInfo[] getColumns();

    public abstract Integer getRevision();

    public abstract AppInfoEntry getRow(int i);

    public abstract AppInfoEntry[] getRows();

    public abstract IndexInfo[] getIndexes();

    public abstract long insertRow(AppInfoEntry entry);

    public abstract List<ColumnInfo> loadColumns(long x);

    public abstract List<AppInfoEntry> queryByKey(String str, long j);

    public abstract List<Integer> queryIds(long x, int i);

    /**
     * Blob read keyed by two strings and a long, matching the findOne key shape.
     */
    public abstract byte[] readBlob(String str, String str2, long j);

    public abstract byte[] readBlobById(int i);

    public abstract int[] readCounts(String str, long j);

    public abstract void saveColumn(ColumnInfo column);

    public abstract void saveRows(List<AppInfoEntry> list);
}
