package app.di

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The CustomIcon table of the launcher database: one row for each custom icon picked for an item
 * (the item's package and user serial), with the pack drawable, the pack that was selected when it
 * was picked and the flags of the pick. Its rows outlive the app's process. Values go into the SQL
 * as parameters.
 */
class CustomIconDao(private val helper: SupportSQLiteOpenHelper) {
    /** One stored pick. */
    class Record(
        @JvmField val id: Long,
        @JvmField val packageName: String,
        @JvmField val userSerial: Long,
        @JvmField val drawableName: String,
        @JvmField val iconPack: String,
        @JvmField val iconName: String,
        @JvmField val requirements: String,
        @JvmField val iconPackId: String
    )

    /** A shortcut row whose custom icon a pick sets. */
    class ShortcutIcon(@JvmField val id: Long) {
        @JvmField var customIconId: Long? = null

        /** The picked icon's bitmap, which the row stores as its custom icon. */
        @JvmField var icon: ByteArray? = null
    }

    private val db by lazy {
        helper.writableDatabase.also {
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS CustomIcon ('id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "'package_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'drawable' TEXT NOT NULL, " +
                    "'icon_pack' TEXT NOT NULL, 'icon_name' TEXT NOT NULL, 'requirements' TEXT NOT NULL, " +
                    "'icon_pack_id' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL)"
            )
        }
    }

    fun insert(userSerial: Long, entry: ItemEntry): Long = db.insert("CustomIcon", SQLiteDatabase.CONFLICT_NONE,
        ContentValues().apply {
            put("package_name", entry.itemKey.packageName)
            put("user", userSerial)
            put("drawable", entry.activityName ?: entry.first)
            put("icon_pack", entry.key)
            put("icon_name", entry.first)
            put("requirements", entry.second)
            put("icon_pack_id", entry.iconPackId)
            put("flags", entry.flags)
            put("time_stamp", entry.timestamp)
        })

    /** Removes the picks of the item under the pack [iconPackId]. */
    fun delete(packageName: String, userSerial: Long, iconPackId: String) {
        db.delete("CustomIcon", "package_name = ? AND user = ? AND icon_pack_id = ?", arrayOf<Any>(packageName, userSerial, iconPackId))
    }

    fun deleteAll() {
        db.delete("CustomIcon", null, null)
    }

    fun find(id: Long): Record? = query("WHERE id = ?", id).firstOrNull()

    /** Every pick, oldest first. */
    fun all(): List<Record> = query("ORDER BY time_stamp, id")

    /** The shortcut row with this id, or null when there is none. */
    fun getShortcut(id: Long): ShortcutIcon? =
        db.query("SELECT id FROM Shortcut WHERE id = ?", arrayOf<Any>(id)).use { if (it.moveToFirst()) ShortcutIcon(id) else null }

    /** Stores the icon a shortcut is drawn with instead of its own. */
    fun setShortcutIcon(id: Long, icon: ByteArray?) {
        db.update("Shortcut", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("custom_icon", icon) }, "id = ?", arrayOf<Any>(id))
    }

    private fun query(clause: String, vararg args: Any): List<Record> =
        db.query("SELECT id, package_name, user, drawable, icon_pack, icon_name, requirements, icon_pack_id FROM CustomIcon $clause", args)
            .use { c ->
                val rows = ArrayList<Record>()
                while (c.moveToNext()) {
                    rows += Record(c.getLong(0), c.getString(1), c.getLong(2), c.getString(3), c.getString(4), c.getString(5),
                        c.getString(6), c.getString(7))
                }
                rows
            }
}
