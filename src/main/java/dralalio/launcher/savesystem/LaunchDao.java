package dralalio.launcher.savesystem;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
}
