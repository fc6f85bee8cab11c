package dralalio.launcher.savesystem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.di.AppInfoEntry;
import app.di.ColumnInfo;
import app.di.DataStore;
import app.di.IndexInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The App table DAO over the launcher database. Every value goes into the SQL as a parameter.
 */
final class AppDao extends DataStore {
    private static final String APP_COLUMNS = "id, package_name, class_name, user, flags, icon, icon_color, version_code, install_date, added_to_db_date, last_updated_date, label, normalized_label, categories, store_cat, usage, rank";

    private final SupportSQLiteOpenHelper helper;

    AppDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        return this.helper.getWritableDatabase();
    }

    @Override
    public Integer countByName(String packageName, long userSerial) {
        return queryInteger("SELECT COUNT(*) FROM App WHERE package_name = ? AND user = ?", packageName, userSerial);
    }

    @Override
    public int countFor(String packageName) {
        Integer count = queryInteger("SELECT COUNT(*) FROM App WHERE package_name = ?", packageName);
        return count == null ? 0 : count;
    }

    @Override
    public Integer countMatches(String packageName, String className, long userSerial) {
        return queryInteger("SELECT COUNT(*) FROM App WHERE package_name = ? AND class_name = ? AND user = ?", packageName, className, userSerial);
    }

    @Override
    public void deleteIds(Collection<Integer> ids) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Integer id : ids) {
                db.delete("App", "id = ?", new Object[]{id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public AppInfoEntry findOne(String packageName, String className, long userSerial) {
        List<AppInfoEntry> rows = queryApps("WHERE package_name = ? AND class_name = ? AND user = ?", packageName, className, userSerial);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void clearAll() {
        db().delete("App", null, null);
    }

    @Override
    public ColumnInfo[] getColumns() {
        return queryColumns("").toArray(new ColumnInfo[0]);
    }

    /**
     * The highest row id so far, or null while the table is empty.
     */
    @Override
    public Integer getRevision() {
        return queryInteger("SELECT MAX(id) FROM App");
    }

    @Override
    public AppInfoEntry getRow(int id) {
        List<AppInfoEntry> rows = queryApps("WHERE id = ?", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public AppInfoEntry[] getRows() {
        return queryApps("").toArray(new AppInfoEntry[0]);
    }

    @Override
    public IndexInfo[] getIndexes() {
        List<IndexInfo> keys = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT id, package_name, class_name, user FROM App")) {
            while (cursor.moveToNext()) {
                keys.add(new IndexInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
            }
        }
        return keys.toArray(new IndexInfo[0]);
    }

    /**
     * Inserts or replaces the row; an id of 0 lets the database pick a new id. Returns the row id.
     */
    @Override
    public long insertRow(AppInfoEntry entry) {
        return db().insert("App", SQLiteDatabase.CONFLICT_REPLACE, toValues(entry));
    }

    @Override
    public List<ColumnInfo> loadColumns(long userSerial) {
        return queryColumns("WHERE user = ?", userSerial);
    }

    @Override
    public List<AppInfoEntry> queryByKey(String packageName, long userSerial) {
        return queryApps("WHERE package_name = ? AND user = ?", packageName, userSerial);
    }

    /**
     * Ids of the rows of one user that have any of the given flag bits.
     */
    @Override
    public List<Integer> queryIds(long userSerial, int flags) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT id FROM App WHERE user = ? AND (flags & ?) != 0 ORDER BY id", new Object[]{userSerial, flags})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    @Override
    public byte[] readBlob(String packageName, String className, long userSerial) {
        return queryBlob("SELECT icon FROM App WHERE package_name = ? AND class_name = ? AND user = ?", packageName, className, userSerial);
    }

    @Override
    public byte[] readBlobById(int id) {
        return queryBlob("SELECT icon FROM App WHERE id = ?", id);
    }

    /**
     * The usage counts of a package's activities for one user.
     */
    @Override
    public int[] readCounts(String packageName, long userSerial) {
        List<Integer> counts = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT usage FROM App WHERE package_name = ? AND user = ? ORDER BY id", new Object[]{packageName, userSerial})) {
            while (cursor.moveToNext()) {
                counts.add(cursor.getInt(0));
            }
        }
        int[] result = new int[counts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = counts.get(i);
        }
        return result;
    }

    @Override
    public void saveColumn(ColumnInfo column) {
        ContentValues values = new ContentValues();
        values.put("label", column.label);
        values.put("normalized_label", column.normalizedLabel);
        values.put("flags", column.flags);
        db().update("App", SQLiteDatabase.CONFLICT_ABORT, values, "id = ?", new Object[]{column.id});
    }

    @Override
    public void saveRows(List<AppInfoEntry> rows) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (AppInfoEntry entry : rows) {
                db.insert("App", SQLiteDatabase.CONFLICT_REPLACE, toValues(entry));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues toValues(AppInfoEntry entry) {
        ContentValues values = new ContentValues();
        if (entry.id != 0) {
            values.put("id", entry.id);
        }
        values.put("package_name", entry.packageName);
        values.put("class_name", entry.className);
        values.put("user", entry.userSerial);
        values.put("flags", entry.flags);
        values.put("icon", entry.getIconBytes());
        values.put("icon_color", entry.iconSource);
        values.put("version_code", entry.versionCode);
        values.put("install_date", entry.installDate);
        values.put("added_to_db_date", entry.addedDate);
        values.put("last_updated_date", entry.timestamp);
        values.put("label", entry.label);
        values.put("normalized_label", entry.sortLabel);
        values.put("categories", entry.signatureList);
        values.put("store_cat", entry.tags);
        values.put("usage", entry.iconKey);
        values.put("rank", entry.sortKey);
        return values;
    }

    private List<AppInfoEntry> queryApps(String where, Object... args) {
        List<AppInfoEntry> rows = new ArrayList<>();
        try (Cursor c = db().query("SELECT " + APP_COLUMNS + " FROM App " + where, args)) {
            while (c.moveToNext()) {
                AppInfoEntry entry = new AppInfoEntry(c.getInt(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4), c.getInt(6), c.getLong(7), c.getLong(8), c.getLong(9), c.getLong(10), c.getInt(15), c.getInt(16), c.getLong(13), c.getInt(14), null);
                entry.iconBytes = c.getBlob(5);
                // A user-set icon (flag 256) is kept aside so a reload does not replace it.
                if ((entry.flags & 256) == 256) {
                    entry.appIcon = entry.iconBytes;
                }
                entry.label = c.getString(11);
                entry.sortLabel = c.getString(12);
                rows.add(entry);
            }
        }
        return rows;
    }

    private List<ColumnInfo> queryColumns(String where, Object... args) {
        List<ColumnInfo> columns = new ArrayList<>();
        try (Cursor c = db().query("SELECT id, label, normalized_label, flags FROM App " + where + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                columns.add(new ColumnInfo(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
            }
        }
        return columns;
    }

    private Integer queryInteger(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getInt(0);
            }
            return null;
        }
    }

    private byte[] queryBlob(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
