/*
 * Moves launcher data from the old entity tables into a new schema, as a one-argument Kotlin
 * function run against a SupportSQLiteDatabase. It creates the new tables, copies rows from
 * FeedEntity, AppEntity and ItemInfoLaunchEntity, renumbers one feed id, drops the old tables and
 * finally indexes App. The copies must run before the drops, because each INSERT reads a table
 * that a later statement removes.
 */
package app.di;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LauncherDbMigration extends Lambda implements Function1 {
    public static final LauncherDbMigration INSTANCE = new LauncherDbMigration();

    public LauncherDbMigration() {
        // Arity 1 tells Kotlin's Lambda base that invoke takes one argument, the database.
        super(1);
    }

    @Override
    public Object invoke(Object database) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) database;
        // IF NOT EXISTS lets these creates succeed when a table is already present. No statement
        // copies rows into Widget or Shortcut, so those two start empty.
        DbHelper.execute(db, "CREATE TABLE IF NOT EXISTS Feed ( 'id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL,'item_index' INTEGER NOT NULL, PRIMARY KEY('id','type','item_index'))", "CREATE TABLE IF NOT EXISTS App ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB NOT NULL, 'icon_color' INTEGER NOT NULL, 'version_code' 'INTEGER' NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'categories' INTEGER NOT NULL, 'store_cat' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'rank' INTEGER NOT NULL, PRIMARY KEY(id))", "CREATE TABLE IF NOT EXISTS Widget ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'widget_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL, 'alignment' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS Shortcut( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT, 'user' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, 'launch_intents' TEXT NOT NULL, 'categories' TEXT NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB, 'icon_color' INTEGER NOT NULL, 'custom_icon' BLOB, 'custom_icon_color' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'fallback_app_id' INTEGER NOT NULL, 'app_id' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'icon_res' TEXT, 'long_label' TEXT, 'rank' INTEGER NOT NULL, 'disabled_message' TEXT, 'disabled_reason' INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Columns are renamed on copy: old feed_type becomes Feed id and every Feed row gets type
        // 0; usage_rank becomes usage, app_type becomes categories, corrected_label becomes
        // normalized_label, and store_cat is set to 0; each launch record becomes an Oc row with
        // item_type 0 and flags 1.
        DbHelper.execute(db, "CREATE TABLE IF NOT EXISTS Oc ( 'date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('date'))", "INSERT INTO Feed (id, type, item_index, item_id, item_type) SELECT feed_type, 0, feed_index, id, type FROM FeedEntity", "INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, last_updated_date, usage ,rank, store_cat, categories,icon,label,normalized_label) SELECT id, package_name, class_name, user, flags, icon_color_vibrant, version_code, install_date, added_to_db_date, last_updated_date, usage_rank, rank, 0, app_type, modified_icon, label, corrected_label FROM AppEntity", "INSERT INTO Oc (date, item_id, item_type, flags) SELECT date, id, 0, 1 FROM ItemInfoLaunchEntity");
        // Runs after the copy, so the remap hits the moved rows: a Feed row with id 24 becomes id
        // 7.
        DbHelper.execute(db, "UPDATE Feed SET id = 7 WHERE id = 24", "DROP TABLE AppEntity", "DROP TABLE FeedEntity", "DROP TABLE WidgetEntity");
        // The unique index on (package_name, class_name, user) is built last, over the copied App
        // rows; if two copied apps share those three values, creating it fails.
        DbHelper.execute(db, "DROP TABLE NSCEntity", "DROP TABLE ShortcutEntity", "DROP TABLE ItemInfoLaunchEntity", "CREATE UNIQUE INDEX app_entity_pcu_index ON App (package_name, class_name, user)");
        return Unit.INSTANCE;
    }
}
