package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.util.ServerCannotBeReachedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Coordinates icon pack switching, icon replacement and the icon assistant dialogs.
 */
class IconAssistant(
    val context: Context,
    val iconPackManager: IconPackManager,
    val shortcutRepository: ShortcutRepository2,
    val shapeSettings: ShapeSettings,
) {
    val packageManager: PackageManager = context.packageManager
    val iconProvider: IconProvider2 = iconPackManager.getIconProvider()

    /** Loads the icon pack, asks the user to confirm it and switches to it. */
    suspend fun autoReplaceIcon(host: LauncherModeProvider?, packageName: String, screen: Screen): Boolean {
        // A missing pack yields null so the error toast below is shown; otherwise the pack and its
        // launcher icon are returned together.
        val loaded = withContext(Dispatchers.Default) {
            val pack = iconPackManager.getIconPackInfo(packageName, packageManager)
            if (pack == null) {
                null
            } else {
                val drawable = loadPackIcon(screen.requireContext(), packageName)
                Pair(pack, drawable)
            }
        }
        if (loaded == null) {
            val context = screen.requireContext()
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            return false
        }
        val (pack, icon) = loaded
        val decision = shortcutRepository.loadItems(
            true, screen.dialogOwner(),
            SwitchIconPackDialog(pack, icon)
        )
        // Only an explicit POSITIVE switches the pack; any other answer leaves it unchanged and
        // returns false.
        if (decision != DialogInterface.POSITIVE) return false
        // switchIconPack (custom icons, the icon assistant and the replacement job) is not back
        // yet: until it is, the confirmed pack is selected and the icons reload with it.
        iconPackManager.setIconPack(pack)
        return true
    }

    /** Shows the icon pack list; a stored pack that is no longer installed gets cleared first. */
    suspend fun showIconPackList(host: LauncherModeProvider?) {
        val packs = withContext(Dispatchers.Default, LoadIconPacksTask(iconPackManager, packageManager))
        val list = ArrayList(packs)
        // The package is held in a Ref so the sheet sees it cleared when the stored pack is no
        // longer among the loaded packs.
        val currentPackage = Ref.ObjectRef<String?>()
        currentPackage.element = iconPackManager.getIconPackPackage()
        val currentPack = list.firstOrNull { it.packageName == currentPackage.element }
        // A stored package that matches no loaded pack is reset to null both in the manager and in
        // the value handed to the sheet.
        if (currentPack == null && currentPackage.element != null) {
            iconPackManager.setIconPack(null)
            currentPackage.element = null
        }
        // The sheet hands back the checked row when it closes: the pack in use unless another was
        // tapped. Another pack is confirmed and switched to as an applied pack is; "none" clears it.
        val picked = shortcutRepository.fetchItemIds(IconPackListSheet(currentPackage, list))
            .firstOrNull() ?: return
        if (picked == (currentPackage.element ?: IconPackListSheet.NONE)) return
        if (picked == IconPackListSheet.NONE) {
            iconPackManager.setIconPack(null)
        } else {
            autoReplaceIcon(host, picked, SettingsScreen(context))
        }
    }

    /** The settings' side of a dialog flow: the app context, dialogs of normal priority. */
    class SettingsScreen(val context: Context) : Screen {
        override fun requireContext(): Context = context

        override fun dialogOwner(): DialogPriority = DialogPriority.NORMAL
    }

    /** Loads the launcher icon of an icon pack, shaped like the other icons. */
    fun loadPackIcon(context: Context, packageName: String): Drawable? {
        // "~dots~" is a built-in pack with no installed package, so its icon comes from resources;
        // the base icon is inset to 0.7222222 of the size and tinted white.
        val drawable: Drawable? = if (packageName == "~dots~") {
            val base = ContextCompat.getDrawable(this.context, R.drawable.ic_dots_icon_pack)
            val tint = ContextCompat.getColor(context, R.color.white)
            LegacyIconWrapper(context, base, 0, tint, 0.7222222f, 4)
        } else {
            try {
                packageManager.getApplicationIcon(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        // Only a non-null icon is passed to the shaping step, so callers must handle null.
        if (drawable == null) return null
        return iconProvider.wrapForUser(drawable, shapeSettings.getUser(), true)
    }

    companion object {}

    sealed class IconPackState {
        object Idle : IconPackState()

        object Loading : IconPackState()

        object Empty : IconPackState()

        object Failed : IconPackState()

        class Loaded(val pack: IconPackInfo) : IconPackState()
    }

    enum class CustomIconsAction {
        RESET,
        KEEP,
        ENABLE_ICON_ASSISTANT
    }

    enum class MissingIconsAction {
        REPLACE_MANUALLY,
        USE_DEFAULT_ICONS,
        ENABLE_ICON_ASSISTANT
    }
}
