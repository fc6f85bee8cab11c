package dralalio.launcher.savesystem;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The colours chosen per package for its Sesame shortcut tiles, one per colour scheme (0 day,
 * 1 night; ShapeSettings.getColorScheme). Values go into the SQL as parameters.
 */
public final class ColorDao {
    private final SupportSQLiteOpenHelper helper;

    ColorDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS PackageColor ( 'package_name' TEXT NOT NULL, 'scheme' INTEGER NOT NULL, 'color' INTEGER NOT NULL, PRIMARY KEY('package_name','scheme'))");
        return db;
    }

    /** The colour stored for packageName in scheme, or null when none is. */
    public Integer findColor(String packageName, int scheme) {
        try (Cursor c = db().query("SELECT color FROM PackageColor WHERE package_name = ? AND scheme = ?",
                new Object[]{packageName, scheme})) {
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }
}
