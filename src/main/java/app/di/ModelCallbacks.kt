package app.di

/**
 * A listener of the launcher's item lists: told when items' icons change and when the items of
 * packages are added, updated or removed. [lists] names the item lists it follows (none: every list).
 */
abstract class ModelCallbacks(@JvmField val lists: IntArray) {
    abstract fun granularity()

    abstract fun onIconsChanged(
        change: ShortcutChange,
        oldItems: List<ListItem>,
        newItems: List<ListItem>,
        addedItems: Collection<ListItem>,
        removedItems: Collection<ListItem>,
        onIconPackChanged: Boolean,
    )

    abstract fun onPackagesChanged(
        added: Set<ListItem>,
        updated: Set<ListItem>,
        removed: Set<ListItem>,
    )

    /** Told when the system's wallpaper changed. */
    open fun onWallpaperChanged() {}

    /** Told when the dark background mode changed. */
    open fun onDarkModeChanged() {}
}

/** What changed the icons of a list's items. */
enum class ShortcutChange {
    ICON_PACK,
    CUSTOM_ICON
}

/** The app-list loader that rebuilds an app row's icon; made when a pick needs it. */
fun interface AppIconUpdaterProvider {
    fun get(): AppListLoader
}

/** The updater of a shortcut row's custom icon; made when a pick needs it. */
fun interface ShortcutIconUpdaterProvider {
    fun get(): ShortcutIconUpdater
}

/** Draws a shortcut's picked icon into the bitmap its row stores. */
class ShortcutIconUpdater(private val iconPackManager: IconPackManager, private val store: CustomIconRepository) {
    fun updateIcon(shortcut: CustomIconDao.ShortcutIcon) {
        val entry = shortcut.customIconId?.let(store::findEntry)
        val drawable = entry?.let { IconPackIconSource(it.key, it.activityName, it.first, it.second).loadDrawable(iconPackManager) }
        shortcut.icon = drawable?.let {
            val size = iconPackManager.maxIconSize
            val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
            it.setBounds(0, 0, size, size)
            it.draw(android.graphics.Canvas(bitmap))
            java.io.ByteArrayOutputStream().also { out -> bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }.toByteArray()
        }
    }
}

/** A pack entry whose icon follows a requirement (a level it needs, strictly or not). */
abstract class DynamicIconPackEntry(iconName: String, requirements: String, @JvmField val requirement: Requirement?) :
    IconPackEntry(iconName, requirements) {
    class Requirement(@JvmField val level: Int, @JvmField val strict: Boolean)
}
