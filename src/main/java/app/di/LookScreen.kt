package app.di

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.preferences.SwitchPreference
import de.Maxr1998.modernpreferences.preferences.TwoStatePreference
import dralalio.launcher.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Builds the nested look settings screen and keeps five of its entries' summaries in step with
 * shared preference changes. The lateinit entry fields are assigned only inside createComponent,
 * so onSharedPreferenceChanged must not run for their keys before that method has finished, or
 * reading them throws.
 */
class LookScreen(
    payload: SettingsComponent.Payload,
    val fontProvider: FontProvider,
    val dispatcher: ActivityHub,
    val listController: ListScreenController,
    val iconLabelPrefs: IconPackViewModel,
    val wallpaperManager: ThemeSettings,
    val scrollbarPrefs: KeyboardFocusState,
    val themePrefs: ThemeService,
    val fontSetting: FontSetting,
    val iconAssistant: IconAssistant,
    val shapeResolver: ShapeResolver
) : SettingsComponent(payload, "KEY_SCREEN_LOOK") {

    var shouldRefresh: Boolean = false
    /**
     * Set in createComponent by the also block that adds the icon pack entry;
     * onSharedPreferenceChanged later refreshes its summary from the icon pack label.
     */
    lateinit var iconPackPref: Preference
    lateinit var darkTextPref: Preference
    lateinit var fontPref: Preference
    /**
     * Nullable because the shape entry is created only when BuildFlags.iconShapeSupported is true;
     * otherwise it stays null and the safe call in onSharedPreferenceChanged skips shape updates.
     */
    var iconShapePref: Preference? = null
    lateinit var backgroundColorPref: Preference

    override fun getTag(): String = "pref_screen_look"

    /**
     * Matches the changed key to the entry whose summary depends on it, recomputes that summary
     * from its helper, and calls requestRebind so the visible row redraws. A null key or any key
     * not listed falls through the when and changes nothing.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.ICON_SHAPE" -> {
                iconShapePref?.apply {
                    // Reads the current shape from the resolver's setting and turns it into a
                    // summary string resource.
                    summaryRes = shapeResolver.summaryFor(shapeResolver.shapeSetting.iconShape)
                    requestRebind()
                }
            }
            "dralalio.launcher.key.ICON_PACK_LABEL" -> {
                iconPackPref.apply {
                    summary = iconLabelPrefs.iconPackLabel
                    requestRebind()
                }
            }
            "dralalio.launcher.key.CUSTOM_FONT_FILE_NAME",
            "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE",
            "dralalio.launcher.key.FONT_TYPE" -> fontPref.apply {
                summary = fontProvider.currentFontSummary()
                requestRebind()
            }
            "dralalio.launcher.key.USE_MATERIAL_YOU_COLORS",
            "dralalio.launcher.key.DARK_BACKGROUND_MODE",
            "dralalio.launcher.key.USE_BLACK_AS_DARK_THEME" -> backgroundColorPref.apply {
                summary = wallpaperManager.backgroundColorMode()
                requestRebind()
            }
            "dralalio.launcher.key.DARK_TEXT_MODE" -> darkTextPref.apply {
                summary = wallpaperManager.darkTextMode()
                requestRebind()
            }
        }
    }

    override fun createPage(host: PreferenceHost, node: PreferencesScreenController.PreferenceNode) =
        PreferencesScreenController(host, node, 0, false, 4)

    /**
     * Creates the sub-screen under the parent, then adds its entries one by one. Most entries set
     * their summary inside their own apply block, but three get theirs at the end. The built
     * screen is added to the parent and returned.
     */
    override fun createComponent(environment: SettingsActivity, parent: PreferenceScreen.Builder): PreferenceScreen {
        val screenBuilder = PreferenceScreen.Builder(parent, key)
        screenBuilder.apply {
            titleRes = R.string.pref_category_look
            summaryRes = R.string.pref_category_look_summary_v2
            iconRes = R.drawable.ic_brush
        }
        screenBuilder.addPreferenceItem(Preference("KEY_ICON_PACK").apply {
            titleRes = R.string.pref_icon_pack
            iconRes = R.drawable.ic_package_24dp
            // The click starts the icon pack list in a coroutine on scope and returns false at
            // once, without waiting for it.
            clickListener = Preference.OnClickListener { _, _ ->
                scope.launch {
                    iconAssistant.showIconPackList(listController)
                }
                false
            }
        }.also { iconPackPref = it })
        // When the flag is false, no shape entry is added and iconShapePref stays null.
        if (BuildFlags.iconShapeSupported) {
            screenBuilder.addPreferenceItem(Preference("KEY_ICON_SHAPE").apply {
                titleRes = R.string.icon_shape
                summaryRes = shapeResolver.summaryFor(shapeResolver.shapeSetting.iconShape)
                iconRes = R.drawable.ic_squircle_24dp
                // Opens a sheet whose callback gets the shape resolver and the shared preferences.
                clickListener = Preference.OnClickListener { _, _ ->
                    dialogManager.openSheet(ShapeSelectionCallback(shapeResolver, sharedPreferences))
                    false
                }
            }.also { iconShapePref = it })
        }
        // With min 70, max 130 and step 10, the slider has seven positions (70, 80, …, 130) and
        // starts at 100.
        screenBuilder.addPreferenceItem(SeekBarPreference("dralalio.launcher.key.ICON_SIZE_PERCENTAGE").apply {
            titleRes = R.string.pref_icon_size
            iconRes = R.drawable.ic_scale_24dp
            minValue = 70
            maxValue = 130
            step = 10
            defaultValue = 100
            // Empty label for every value
            formatter = { _ -> "" }
            host = SizeChangeHandler(this@LookScreen, 2)
        })
        screenBuilder.addPreferenceItem(Preference("KEY_CHANGE_FONT").apply {
            titleRes = R.string.pref_font
            iconRes = R.drawable.ic_font
            summary = fontProvider.currentFontSummary()
            clickListener = Preference.OnClickListener { _, _ ->
                fontProvider.setFont(fontSetting)
                false
            }
        }.also { fontPref = it })
        screenBuilder.addPreferenceItem(Preference("KEY_CHANGE_WALLPAPER").apply {
            titleRes = R.string.pref_wallpapers
            iconRes = R.drawable.ic_wallpaper_24dp
            // The clicked row's view is passed to the wallpaper picker after the event is logged.
            clickListener = Preference.OnClickListener { _, holder ->
                val view = holder.itemView
                eventLogger.logEvent("menu_open_wallpaper")
                wallpaperManager.openPicker(view)
                false
            }
        })
        screenBuilder.addPreferenceItem(Preference("KEY_WALLPAPER_FOLDER").apply {
            titleRes = R.string.pref_wallpaper_collection_v2
            clickListener = Preference.OnClickListener { _, holder ->
                val view = holder.itemView
                // The link comes from a string resource and is opened with a VIEW intent.
                val uri = context.getString(R.string.wallpaper_collection_link)
                val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                MiscUtils.setSourceBoundsFor(intent, false, 1, view)
                // Falls back to default options when makeOptions returns null for this view.
                val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.defaultOptions(context)
                try {
                    context.startActivity(intent, options)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showToast(context, R.string.error_app_not_available, context, 0)
                } catch (e: Exception) {
                    // Any other failure shows a generic error and is also logged.
                    ErrorReporter.showError(context, R.string.error_unknown)
                    ErrorReporter.logError(e, null)
                }
                // The event is logged after the launch attempt, whether it succeeded or failed.
                eventLogger.logEvent("pref_wp_folder")
                false
            }
        })
        screenBuilder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.SHIFT_WALLPAPER").apply {
            titleRes = R.string.pref_offset_wallpaper
            summaryRes = R.string.pref_offset_wallpaper_summary
        })
        screenBuilder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND").apply {
            titleRes = R.string.pref_tint_wallpaper
            summaryRes = R.string.pref_tint_wallpaper_summary
            defaultValue = true
            checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, isChecked ->
                listController.getTransition().enabled = isChecked
                true
            }
        })
        screenBuilder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.HIDE_STATUS_BAR").apply {
            titleRes = R.string.pref_hide_status_bar
            checkedChangeListener = StatusBarListener(this@LookScreen, R.string.pref_hide_status_bar, 0, StatusBarOptions)
        })
        screenBuilder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME").apply {
            titleRes = R.string.pref_hide_scrollbar
            summaryRes = R.string.pref_hide_scrollbar_description
            checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, isChecked ->
                scrollbarPrefs.hideScrollbar = isChecked
                scrollbarPrefs.apply()
                true
            }
        })
        screenBuilder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.HIDE_DESKTOP_LABELS").apply {
            titleRes = R.string.pref_hide_favorites_labels_v2
            summaryRes = R.string.pref_hide_favorites_labels_summary_v2
            // Uses a click listener rather than a checked-change listener and passes the switch's
            // checked value to the list host.
            clickListener = Preference.OnClickListener { _, _ ->
                listController.getHost().setHideLabels(checked)
                false
            }
        })
        screenBuilder.addPreferenceItem(Preference("KEY_BACKGROUND_COLOR_MODE").apply {
            titleRes = R.string.pref_background_color_mode
            clickListener = Preference.OnClickListener { _, _ ->
                dispatcher.post { ref: WeakReference<*> ->
                    wallpaperManager.bindReference(dialogManager, ref)
                }
                false
            }
        }.also { backgroundColorPref = it })
        screenBuilder.addPreferenceItem(Preference("KEY_TEXT_COLOR_MODE").apply {
            titleRes = R.string.pref_on_wallpaper_color_mode
            clickListener = Preference.OnClickListener { _, _ ->
                wallpaperManager.updateTextColor(dialogManager)
                false
            }
        }.also { darkTextPref = it })
        // These three summaries are filled only now, after every entry is added, because the
        // fields are assigned in the also blocks above. onSharedPreferenceChanged recomputes the
        // same values later.
        iconPackPref.apply {
            summary = iconLabelPrefs.iconPackLabel
            requestRebind()
        }
        backgroundColorPref.apply {
            summary = wallpaperManager.backgroundColorMode()
            requestRebind()
        }
        darkTextPref.apply {
            summary = wallpaperManager.darkTextMode()
            requestRebind()
        }
        // The screen is built, attached to the parent, and then returned to the caller.
        return screenBuilder.build().also {
            parent.addPreferenceItem(it)
        }
    }
}
