package app.di

import app.LauncherModel
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces the icons of the apps with the selected pack's. In [Mode.RESET_ALL_CUSTOM_ICONS] the
 * custom icons picked under any pack go first; the other modes keep them (the icon assistant brings
 * back those picked under the pack). The job goes over the installed apps, stores each app's row
 * with the icon the pack gives it, and has the home list reload. run() answers how many apps got an
 * icon from the pack.
 */
class IconReplaceJob(
    val mode: Mode,
    val viewModel: IconPackViewModel,
    val database: Database,
    val iconDao: CustomIconDao,
    val shapeSettings: ShapeSettings,
    val serviceOne: TransactionRunner,
    val appCatalog: LauncherModel,
    val iconRenderer: IconRenderer,
    val iconPackManager: IconPackManager,
    val settings: IconAssistantSettings
) {
    enum class Mode {
        IA_AUTO_RESTORE,
        IA_AUTO_REPLACE_AND_RESTORE,
        RESET_ALL_CUSTOM_ICONS,
        ONLY_REFRESH
    }

    /** What the job is built with, as IconPackViewModel hands it to the assistant. */
    class Dependencies(
        @JvmField val database: Database,
        @JvmField val iconDao: CustomIconDao,
        @JvmField val shapeSettings: ShapeSettings,
        @JvmField val serviceOne: TransactionRunner,
        @JvmField val appCatalog: LauncherModel,
        @JvmField val iconRenderer: IconRenderer,
        @JvmField val iconPackManager: IconPackManager,
        @JvmField val settings: IconAssistantSettings
    )

    suspend fun run(): Int {
        val pack = iconPackManager.loadIconPack()
        val replaced = withContext(Dispatchers.IO) {
            if (mode == Mode.RESET_ALL_CUSTOM_ICONS) {
                iconDao.deleteAll()
            }
            // Loading the apps stores each app's row with the icon of the selected pack.
            val apps = appCatalog.loadApps(true)
            apps.count { pack != null && pack.drawableByPackage.containsKey(it.component.packageName) }
        }
        // The home list draws the new icons from its next load.
        iconPackManager.resetIconPack()
        return replaced
    }
}
