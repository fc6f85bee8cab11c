package app.di;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The Shortcut table's rows as tiles (TileRecord). Values go into the SQL as parameters. */
public final class TileDao {
    private final SupportSQLiteOpenHelper helper;

    public TileDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        return this.helper.getWritableDatabase();
    }

    /** The tile of the row with this id, or null when there is none. */
    public TileRecord findTile(long id) {
        try (Cursor c = db().query("SELECT id, package_name, user, shortcut_id, type, flags, label, normalized_label, long_label"
                + " FROM Shortcut WHERE id = ?", new Object[]{id})) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new TileRecord(c.getLong(0), c.getString(1), c.getLong(2), c.getString(3), c.getInt(4), c.getInt(5),
                    c.getString(6), c.getString(7), c.isNull(8) ? null : c.getString(8));
        }
    }

    /** Writes the tile's label, its sort key, its kept label and its flags. */
    public void update(TileRecord tile) {
        ContentValues values = new ContentValues();
        values.put("label", tile.label);
        values.put("normalized_label", tile.labelKey);
        values.put("long_label", tile.originalLabel);
        values.put("flags", tile.flags);
        db().update("Shortcut", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT, values, "id = ?", new Object[]{tile.id});
    }
}
