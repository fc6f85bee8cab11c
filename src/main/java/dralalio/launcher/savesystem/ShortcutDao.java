package dralalio.launcher.savesystem;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The Shortcut table DAO: the stored icon of a shortcut and the removal of a row. Values go into
 * the SQL as parameters.
 */
public final class ShortcutDao {
    private final SupportSQLiteOpenHelper helper;

    ShortcutDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        return this.helper.getWritableDatabase();
    }

    /** The icon bytes stored with the shortcut row, or null when it has none. */
    public byte[] findIcon(long id) {
        try (Cursor c = db().query("SELECT icon FROM Shortcut WHERE id = ?", new Object[]{id})) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }

    public void delete(long id) {
        db().delete("Shortcut", "id = ?", new Object[]{id});
    }
}
