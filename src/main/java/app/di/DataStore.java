/*
 * Abstract storage contract for AppInfoEntry rows that are looked up by package name, class name
 * and user serial, together with column, index and revision metadata and raw blob reads. Each
 * operation is left to a concrete subclass, and the class holds no state or logic of its own. Rows
 * are addressed by int ids in getRow, readBlobById and deleteIds.
 */
package app.di;

import java.util.Collection;
import java.util.List;

public abstract class DataStore {
    public abstract Integer countByName(String packageName, long userSerial);

    /**
     * Unlike countByName, this count has no user serial and returns a primitive int.
     */
    public abstract int countFor(String packageName);

    public abstract Integer countMatches(String packageName, String className, long userSerial);

    public abstract void deleteIds(Collection<Integer> ids);

    public abstract AppInfoEntry findOne(String packageName, String className, long userSerial);

    public abstract void clearAll();

    public abstract ColumnInfo[] getColumns();

    public abstract Integer getRevision();

    public abstract AppInfoEntry getRow(int id);

    public abstract AppInfoEntry[] getRows();

    public abstract IndexInfo[] getIndexes();

    /**
     * The id returned here is a long, while the lookups and deletes in this contract take int ids.
     */
    public abstract long insertRow(AppInfoEntry entry);

    public abstract List<ColumnInfo> loadColumns(long userSerial);

    public abstract List<AppInfoEntry> queryByKey(String packageName, long userSerial);

    public abstract List<Integer> queryIds(long userSerial, int flags);

    public abstract byte[] readBlob(String packageName, String className, long userSerial);

    public abstract byte[] readBlobById(int id);

    public abstract int[] readCounts(String packageName, long userSerial);

    public abstract void saveColumn(ColumnInfo column);

    public abstract void saveRows(List<AppInfoEntry> rows);
}
