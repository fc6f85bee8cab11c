package app.di

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The shortcuts pinned through the system's LauncherApps. A disabled pinned shortcut is enabled by
 * pinning it again; a deleted one is unpinned before its row is removed. The system lets only the
 * default launcher do either ([launcherRole]).
 */
class PinnedShortcuts(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    private val apps: LauncherHost.Apps
) {
    private val launcherApps = context.getSystemService(LauncherApps::class.java)!!

    @JvmField
    val launcherRole = Role()

    inner class Role {
        /** Whether the launcher holds the home role, which the shortcut calls need. */
        fun isDefault(): Boolean = launcherApps.hasShortcutHostPermission()
    }

    private fun pinnedIds(key: AppKey): List<String> {
        val query = LauncherApps.ShortcutQuery()
            .setPackage(key.packageName)
            .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
        return launcherApps.getShortcuts(query, key.user ?: Process.myUserHandle())?.map { it.id } ?: emptyList()
    }

    /** Pins the shortcut of the key's package again, next to the ones pinned now. */
    suspend fun enable(key: AppKey, shortcutId: String) = withContext(Dispatchers.IO) {
        launcherApps.pinShortcuts(key.packageName, pinnedIds(key) + shortcutId, key.user ?: Process.myUserHandle())
    }

    /**
     * Unpins the item's shortcut and removes its row. When the system refuses the unpinning (the
     * launcher is not the default one) the item stays, unless [force] removes its row anyway.
     */
    suspend fun remove(item: LauncherShortcut, force: Boolean) = withContext(Dispatchers.IO) {
        val key = item.key
        val unpinned = try {
            launcherApps.pinShortcuts(key.packageName, pinnedIds(key) - item.shortcutId, key.user ?: Process.myUserHandle())
            true
        } catch (e: SecurityException) {
            ErrorReporter.report(e, null)
            false
        } catch (e: IllegalStateException) {
            ErrorReporter.report(e, null)
            false
        }
        if (unpinned || force) {
            apps.removeItem(item)
        }
    }
}
