/*
 * Checks Database, the SQLite store behind DataStore. A fresh open creates the App, Feed, Oc,
 * Shortcut and Widget tables plus one index, and an old schema at version 1 is migrated into them.
 * The migration tests first write old tables straight into the database file through openFile and
 * createOldTables, and only then let Database open it. Results are queried through names, which
 * opens its own read-only connection. A last test writes an app row through DataStore and reads,
 * updates, queries and deletes it.
 */
package dralalio.launcher.savesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.di.AppInfoEntry;
import app.di.DataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @After
    public void stopKoin() {
        // Each test starts LauncherApplication, and with it Koin, which is global.
        GlobalContext.INSTANCE.stopKoin();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensAndCreatesTheSchema() {
        // Reading rows opens the database, so the schema exists by the time names queries
        // sqlite_master.
        assertEquals(0, new Database(context).dataStore().getRows().length);
        // SQLite's internal tables and Android's android_metadata are filtered out, leaving only
        // the app's tables and index, sorted by name.
        assertEquals(List.of("App", "Feed", "Oc", "Shortcut", "Widget", "app_entity_pcu_index"),
                names("SELECT name FROM sqlite_master WHERE name NOT LIKE 'sqlite%' AND name != 'android_metadata' ORDER BY name"));
    }

    @Test
    public void oldSchemaMigratesThroughLauncherDbMigration() {
        SQLiteDatabase old = openFile();
        createOldTables(old);
        old.execSQL("INSERT INTO AppEntity VALUES (5, 'com.a', 'com.a.Main', 0, 32, 7, 3, 10, 20, 30, 4, 2, 1, ?, 'A', 'a')", new Object[]{new byte[]{1, 2}});
        // In column order: feed_type 24, feed_index 3, id 5, type 0. The Feed row read later shows
        // feed_index moved to item_index and the old id to item_id.
        old.execSQL("INSERT INTO FeedEntity VALUES (24, 3, 5, 0)");
        // A launch at date 99 for app 5; it comes back as an Oc row with item_type 0 and flags 1.
        old.execSQL("INSERT INTO ItemInfoLaunchEntity VALUES (99, 5)");
        // Closing releases the file with user version 1 set, which Database sees when it opens it.
        old.close();

        AppInfoEntry app = new Database(context).dataStore().findOne("com.a", "com.a.Main", 0);
        // The asserts trace old columns into new fields: icon_color_vibrant 7 becomes iconSource,
        // usage_rank 4 becomes iconKey, and rank 2 becomes sortKey. app_type 1 becomes
        // signatureList, corrected_label the sort label, and modified_icon the icon bytes. tags
        // has no old column and reads 0.
        assertEquals(5, app.id);
        assertEquals("A", app.getLabel());
        assertEquals("a", app.getSortLabel());
        assertEquals(32, app.flags);
        assertEquals(7, app.iconSource);
        assertEquals(1, app.signatureList);
        assertEquals(0, app.tags);
        assertEquals(4, app.iconKey);
        assertEquals(2, app.sortKey);
        assertArrayEquals(new byte[]{1, 2}, app.getIconBytes());
        // Feed type 24 is renumbered to 7 and each launch becomes an Oc row; the old tables go.
        assertEquals(List.of("7 5 3"), names("SELECT id || ' ' || item_id || ' ' || item_index FROM Feed"));
        assertEquals(List.of("99 5 0 1"), names("SELECT date || ' ' || item_id || ' ' || item_type || ' ' || flags FROM Oc"));
        assertEquals(Collections.emptyList(), names("SELECT name FROM sqlite_master WHERE name LIKE '%Entity'"));
    }

    @Test
    public void duplicateOldAppsFailTheMigrationAndKeepTheOldTables() {
        SQLiteDatabase old = openFile();
        createOldTables(old);
        // The two AppEntity rows share package, class and user and differ only in id, so the index
        // the migration builds rejects them.
        for (int id = 1; id <= 2; id++) {
            old.execSQL("INSERT INTO AppEntity VALUES (?, 'com.a', 'com.a.Main', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, x'00', 'A', 'a')", new Object[]{id});
        }
        old.close();
        try {
            new Database(context).dataStore().getRows();
            fail("the unique index must reject the duplicate rows");
        } catch (SQLiteException expected) {
        }
        // AppEntity still exists after the exception, so the failed migration left the old schema
        // in place.
        assertEquals(List.of("AppEntity"), names("SELECT name FROM sqlite_master WHERE name = 'AppEntity'"));
    }

    @Test
    public void appRowsAreWrittenAndReadBackThroughDataStore() {
        DataStore store = new Database(context).dataStore();
        // Of the constructor's values, the asserts read back 10 as the user, 42 as versionCode and
        // 6 as signatureList.
        AppInfoEntry entry = new AppInfoEntry(0, "com.b", "com.b.Main", 10, 0, 0, 42, 1, 2, 3, 0, 0, 6, 0, null);
        entry.iconBytes = new byte[]{9};
        entry.setLabel("Bee");
        entry.setFormattedLabel("bee");
        // insertRow returns the id the row received, and that id drives each later lookup, update
        // and delete.
        long id = store.insertRow(entry);

        AppInfoEntry read = store.findOne("com.b", "com.b.Main", 10);
        assertEquals(id, read.id);
        assertEquals("Bee", read.getLabel());
        assertEquals(42, read.versionCode);
        assertEquals(6, read.signatureList);
        // queryByKey matches package and user only, so the same package under user 11 finds
        // nothing.
        assertEquals(1, store.queryByKey("com.b", 10).size());
        assertEquals(0, store.queryByKey("com.b", 11).size());
        assertNull(store.findOne("com.b", "com.b.Main", 11));

        // A user-set icon (flag 256) is what gets written, not the freshly loaded one.
        read.flags |= 256;
        read.appIcon = new byte[]{7};
        read.iconBytes = new byte[]{8};
        store.saveRows(List.of(read));
        // Both the raw blob and the reloaded row hold 7, the appIcon value, not the iconBytes
        // value 8.
        assertArrayEquals(new byte[]{7}, store.readBlobById((int) id));
        assertArrayEquals(new byte[]{7}, store.getRow((int) id).appIcon);
        // With user 10 and the 256 flag just set, queryIds returns exactly this row's id.
        assertEquals(List.of((int) id), store.queryIds(10, 256));

        store.deleteIds(List.of((int) id));
        assertNull(store.getRow((int) id));
        assertNull(store.getRevision());
    }

    /**
     * The databases directory is created first because SQLite cannot create a file in a missing
     * folder; the file is the one Database opens.
     */
    private SQLiteDatabase openFile() {
        context.getDatabasePath(Database.NAME).getParentFile().mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(Database.NAME), null);
    }

    private static void createOldTables(SQLiteDatabase old) {
        old.execSQL("CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT, class_name TEXT, user INTEGER, flags INTEGER, icon_color_vibrant INTEGER, version_code INTEGER, install_date INTEGER, added_to_db_date INTEGER, last_updated_date INTEGER, usage_rank INTEGER, rank INTEGER, app_type INTEGER, modified_icon BLOB, label TEXT, corrected_label TEXT)");
        old.execSQL("CREATE TABLE FeedEntity (feed_type INTEGER, feed_index INTEGER, id INTEGER, type INTEGER)");
        old.execSQL("CREATE TABLE ItemInfoLaunchEntity (date INTEGER, id INTEGER)");
        old.execSQL("CREATE TABLE WidgetEntity (id INTEGER)");
        old.execSQL("CREATE TABLE NSCEntity (id INTEGER)");
        old.execSQL("CREATE TABLE ShortcutEntity (id INTEGER)");
        // Version 1 marks the file as the old schema, so opening it through Database runs the
        // upgrade.
        old.setVersion(1);
    }

    private List<String> names(String sql) {
        List<String> names = new ArrayList<>();
        // Each query gets its own read-only connection that sees what Database committed, and the
        // connection is closed even when the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(Database.NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return names;
    }
}
