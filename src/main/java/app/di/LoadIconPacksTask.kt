package app.di

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope

/**
 * Lists the installed icon packs: the apps that carry an icon-pack filter (an "appfilter" xml
 * resource or asset), each as IconPackManager describes it, sorted by label.
 */
class LoadIconPacksTask(
    val iconPackManager: IconPackManager,
    val packageManager: PackageManager
) : suspend (CoroutineScope) -> List<IconPackInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<IconPackInfo> =
        packageManager.getInstalledApplications(0)
            .filter { hasAppFilter(it.packageName) }
            .mapNotNull { iconPackManager.getIconPackInfo(it.packageName, packageManager) }
            .sortedBy { it.label.lowercase() }

    /** The packs are read with the manager's package manager; the continuation is not used. */
    constructor(iconPackManager: IconPackManager, completion: kotlin.coroutines.Continuation<*>?) :
        this(iconPackManager, iconPackManager.packageManager)

    fun hasAppFilter(packageName: String): Boolean = try {
        val res = packageManager.getResourcesForApplication(packageName)
        res.getIdentifier("appfilter", "xml", packageName) != 0 ||
            res.assets.list("")?.contains("appfilter.xml") == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
