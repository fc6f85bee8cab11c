package dralalio.launcher.savesystem;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.di.ShortcutRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The Shortcut table DAO: the rows of a profile, the stored icon of a shortcut, the insert and the
 * removal of a row. Values go into the SQL as parameters.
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

    /** The rows of the profile with this serial, in their rank order. */
    public List<ShortcutRow> rows(long userSerial) {
        List<ShortcutRow> rows = new ArrayList<>();
        try (Cursor c = db().query("SELECT id, package_name, class_name, time_stamp, shortcut_id, launch_intents, label, flags, type, rank"
                + " FROM Shortcut WHERE user = ? ORDER BY rank, id", new Object[]{userSerial})) {
            while (c.moveToNext()) {
                String activity = c.isNull(2) ? "" : c.getString(2);
                rows.add(new ShortcutRow(c.getLong(0), c.getString(1), activity, c.getLong(3), c.getString(4), c.getString(5),
                        c.getString(6), null, c.getInt(7), c.getInt(8), c.getInt(9), c.getLong(0)));
            }
        }
        return rows;
    }

    /**
     * Stores a shortcut of the profile with this serial, with its icon (flag 2 when it has one) and
     * its long label; the row's id.
     */
    public long insert(ShortcutRow row, long userSerial, String normalizedLabel, String longLabel, byte[] icon) {
        ContentValues values = new ContentValues();
        values.put("package_name", row.packageName);
        values.put("class_name", row.activityName);
        values.put("user", userSerial);
        values.put("shortcut_id", row.shortcutId);
        values.put("launch_intents", row.intentUris);
        values.put("categories", "");
        values.put("label", row.label);
        values.put("normalized_label", normalizedLabel);
        values.put("flags", icon != null ? row.flags | 2 : row.flags);
        values.put("icon", icon);
        values.put("icon_color", 0);
        values.put("custom_icon_color", 0);
        values.put("time_stamp", row.addedTimestamp);
        values.put("type", row.actionType);
        values.put("fallback_app_id", 0);
        values.put("app_id", 0);
        values.put("usage", 0);
        values.put("long_label", longLabel);
        values.put("rank", row.position);
        values.put("disabled_reason", 0);
        return db().insert("Shortcut", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT, values);
    }
}
