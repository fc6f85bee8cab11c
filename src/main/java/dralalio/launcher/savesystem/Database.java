package dralalio.launcher.savesystem;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.di.DataStore;
import app.di.DbHelper;
import app.di.LauncherDbMigration;
import app.di.PinnedItem;
import app.di.TileDao;

/**
 * The launcher's SQLite database on the device: the App, Feed, Widget, Shortcut and Oc tables.
 * A database from before these tables (AppEntity, FeedEntity, ... at version 1) is carried over by
 * LauncherDbMigration when it is first opened.
 */
public class Database {
    public static final String NAME = "launcher.db";

    /**
     * Version 1 held the *Entity tables; version 2 is the schema LauncherDbMigration creates.
     */
    public static final int VERSION = 2;

    private final SupportSQLiteOpenHelper helper;
    private final DataStore dataStore;

    public Database(Context context) {
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(NAME)
                .callback(new Schema())
                .build();
        this.helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        this.dataStore = new AppDao(this.helper);
    }

    /**
     * The DAO over the App table.
     */
    public DataStore dataStore() {
        return this.dataStore;
    }

    /**
     * The DAO over the per-package shortcut colours.
     */
    public ColorDao colorDao() {
        return new ColorDao(this.helper);
    }

    /**
     * The DAO over the Feed table.
     */
    public FeedDao feedDao() {
        return new FeedDao(this.helper);
    }

    /**
     * The DAO over the Shortcut table.
     */
    public ShortcutDao shortcutDao() {
        return new ShortcutDao(this.helper);
    }

    /**
     * The Shortcut table's rows as tiles: their label, flags and kept label.
     */
    public TileDao tileDao() {
        return new TileDao(this.helper);
    }

    /** Stores a shortcut pinned to the launcher as a Shortcut row; the row's id. */
    public long record(PinnedItem item) {
        return shortcutDao().insert(item.row, item.userSerial, item.labelKey, item.longLabel, item.icon);
    }

    /** Runs work in one transaction: all of it is written, or none when it throws. */
    public void runInTransaction(Runnable work) {
        SupportSQLiteDatabase db = this.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The DAO over the Oc table of launches.
     */
    public LaunchDao launchDao() {
        return new LaunchDao(this.helper);
    }

    /**
     * The DAO over the CustomIcon table of the custom icons picked for items.
     */
    public app.di.CustomIconDao customIconDao() {
        return new app.di.CustomIconDao(this.helper);
    }

    private static final class Schema extends SupportSQLiteOpenHelper.Callback {
        Schema() {
            super(VERSION);
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // The same tables and index that LauncherDbMigration creates, for a new install.
            DbHelper.execute(db,
                    "CREATE TABLE IF NOT EXISTS Feed ( 'id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL,'item_index' INTEGER NOT NULL, PRIMARY KEY('id','type','item_index'))",
                    "CREATE TABLE IF NOT EXISTS App ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB NOT NULL, 'icon_color' INTEGER NOT NULL, 'version_code' 'INTEGER' NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'categories' INTEGER NOT NULL, 'store_cat' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'rank' INTEGER NOT NULL, PRIMARY KEY(id))",
                    "CREATE TABLE IF NOT EXISTS Widget ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'widget_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL, 'alignment' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY(`id`))",
                    "CREATE TABLE IF NOT EXISTS Shortcut( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT, 'user' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, 'launch_intents' TEXT NOT NULL, 'categories' TEXT NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB, 'icon_color' INTEGER NOT NULL, 'custom_icon' BLOB, 'custom_icon_color' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'fallback_app_id' INTEGER NOT NULL, 'app_id' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'icon_res' TEXT, 'long_label' TEXT, 'rank' INTEGER NOT NULL, 'disabled_message' TEXT, 'disabled_reason' INTEGER NOT NULL, PRIMARY KEY(`id`))",
                    "CREATE TABLE IF NOT EXISTS Oc ( 'date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('date'))",
                    "CREATE UNIQUE INDEX IF NOT EXISTS app_entity_pcu_index ON App (package_name, class_name, user)");
        }

        @Override
        public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            // The helper runs this in a transaction, so a failing migration leaves the old tables.
            if (oldVersion < 2) {
                LauncherDbMigration.INSTANCE.invoke(db);
            }
        }
    }
}
