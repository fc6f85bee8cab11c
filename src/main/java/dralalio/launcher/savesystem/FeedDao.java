package dralalio.launcher.savesystem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.di.ItemId;

import java.util.ArrayList;
import java.util.List;

/**
 * The Feed table DAO: the items of one feed, a row each, keyed by the feed's type (column id) and
 * subtype (column type) and kept in order by item_index. Values go into the SQL as parameters.
 */
public final class FeedDao {
    private final SupportSQLiteOpenHelper helper;

    FeedDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        return this.helper.getWritableDatabase();
    }

    /** The ids of the feed's items, in the feed's order. */
    public List<ItemId> loadItems(int type, int subtype) {
        List<ItemId> items = new ArrayList<>();
        try (Cursor c = db().query("SELECT item_id, item_type FROM Feed WHERE id = ? AND type = ? ORDER BY item_index", new Object[]{type, subtype})) {
            while (c.moveToNext()) {
                items.add(new ItemId(c.getLong(0), c.getInt(1)));
            }
        }
        return items;
    }

    /** Replaces the feed's rows with the given items, in their order. */
    public void saveItems(int type, int subtype, List<ItemId> items) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("Feed", "id = ? AND type = ?", new Object[]{type, subtype});
            for (int i = 0; i < items.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", type);
                values.put("type", subtype);
                values.put("item_id", items.get(i).id);
                values.put("item_type", items.get(i).type);
                values.put("item_index", i);
                db.insert("Feed", SQLiteDatabase.CONFLICT_REPLACE, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
