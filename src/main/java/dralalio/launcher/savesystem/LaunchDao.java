package dralalio.launcher.savesystem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Oc table DAO: one row per launch of an item. Values go into the SQL as parameters. */
public final class LaunchDao {
    private final SupportSQLiteOpenHelper helper;

    LaunchDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void record(long date, long itemId, int itemType, int flags) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("item_id", itemId);
        values.put("item_type", itemType);
        values.put("flags", flags);
        this.helper.getWritableDatabase().insert("Oc", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** How often each app was launched from since (inclusive) to until (exclusive): its id to the count of its launches. */
    public Map<Long, Integer> countLaunches(long since, long until) {
        Map<Long, Integer> counts = new HashMap<>();
        try (Cursor cursor = this.helper.getReadableDatabase().query(
                "SELECT item_id, COUNT(*) FROM Oc WHERE item_type = 0 AND date >= ? AND date < ? GROUP BY item_id",
                new Object[]{since, until})) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getLong(0), cursor.getInt(1));
            }
        }
        return counts;
    }

    /** The ids of the apps launched since that time, the most launched first; at most limit of them. */
    public List<Integer> getRecentIds(long since, int limit) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = this.helper.getReadableDatabase().query(
                "SELECT item_id FROM Oc WHERE item_type = 0 AND date >= ? GROUP BY item_id ORDER BY COUNT(*) DESC LIMIT ?",
                new Object[]{since, limit})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }
}
