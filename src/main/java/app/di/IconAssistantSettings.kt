package app.di

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.edit
import app.LauncherModel

/**
 * The icon assistant's settings (on or off; the automatic replacement, which the assistant's sheet
 * announces as coming, is off until its setting is set) and the apps it asks about: those with a
 * custom icon, and those the selected pack has no icon for.
 */
class IconAssistantSettings(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val iconPackManager: IconPackManager,
    private val customIcons: CustomIconStore
) {
    var isEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, false)
        set(value) = prefs.edit { putBoolean(KEY_ENABLED, value) }

    fun isAutoReplaceEnabled(): Boolean = prefs.getBoolean(KEY_AUTO_REPLACE, false)

    /**
     * withCustomIcon: the apps with a custom icon; else the apps the selected pack has no icon for
     * (none while no pack, or the dots pack, is selected).
     */
    suspend fun loadIcons(withCustomIcon: Boolean): List<ListItem> {
        val apps = withContext(Dispatchers.IO) { LauncherModel(context, iconPackManager, customIcons).loadApps(false) }
        if (withCustomIcon) {
            val picked = customIcons.choices().map { it.packageName }.toSet()
            return apps.filter { it.component.packageName in picked }.map { it.app }
        }
        val pack = iconPackManager.loadIconPack() ?: return emptyList()
        return apps.filter { !pack.drawableByPackage.containsKey(it.component.packageName) }.map { it.app }
    }

    companion object {
        const val KEY_ENABLED = "dralalio.launcher.key.ICON_ASSISTANT_ENABLED"
        const val KEY_AUTO_REPLACE = "dralalio.launcher.key.ICON_ASSISTANT_AUTO_REPLACE"
    }
}
