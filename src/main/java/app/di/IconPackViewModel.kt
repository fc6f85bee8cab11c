package app.di

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.R

/**
 * The custom-icon model: the label of the selected icon pack, and reloading the pack when the
 * wallpaper or the dark mode it depends on changes. Its other members (applying custom icons,
 * the pack's package events) wait in src/pending/app/di/IconPackViewModel.kt.
 */
class IconPackViewModel(
    private val context: Context,
    private val iconPackStore: IconPackManager,
    private val prefs: SharedPreferences,
    private val settingsStore: RemoteConfig,
) {

    val iconPackLabel: String
        get() = prefs.getString("dralalio.launcher.key.ICON_PACK_LABEL", null)
            ?: context.getString(R.string.icon_pack_none)

    private companion object {
        // используются, если в удалённой конфигурации нет своего списка
        private val WALLPAPER_DEPENDENT_DEFAULT_PACKAGES = listOf(
            "com.iconcrafter.pix.material.you.iconpack",
            "com.iconcrafter.pix.material.you.dark",
            "iconpack.onsurface.monet",
            "iconpack.onsurface.monet.light",
            "iconpack.onsurface.monet.dark"
        )

        private val DARK_THEME_DEPENDENT_DEFAULT_PACKAGES = listOf(
            "com.iconcrafter.pixminimal.iconpack",
            "com.iconcrafter.pix.material.you.dark",
            "com.iconcrafter.pix.material.mono",
            "iconpack.onsurface.monet"
        )
    }

    fun onWallpaperChanged() {
        checkWallpaperDependentPacks()
    }

    /**
     * Перезагружает активный пак, если он зависит от обоев.
     */
    private fun checkWallpaperDependentPacks() {
        // A list from remote config replaces the defaults entirely; the two are never merged.
        val wallpaperDependentPacks =
            settingsStore.getList("wallpaper_dependent_icon_packs")
                ?: WALLPAPER_DEPENDENT_DEFAULT_PACKAGES
        val dependentPacks = wallpaperDependentPacks
        val activePack = iconPackStore.getIconPackPackage()

        if (dependentPacks.contains(activePack)) {
            iconPackStore.resetIconPack()
        }
    }

    /**
     * Перезагружает активный пак, если он зависит от тёмной темы.
     */
    fun onDarkModeChanged() {
        // As with wallpaper packs, a remote list fully overrides the built-in defaults.
        val darkDependentPacks =
            settingsStore.getList("dark_mode_dependent_icon_packs")
                ?: DARK_THEME_DEPENDENT_DEFAULT_PACKAGES
        if (darkDependentPacks.contains(iconPackStore.getIconPackPackage())) {
            iconPackStore.resetIconPack()
        }
    }
}
