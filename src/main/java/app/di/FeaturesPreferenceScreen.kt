/*
 * Builds the nested "features" settings screen and keeps some of its switches in step with state
 * held elsewhere. createComponent puts together the list of preferences. It chooses items by build
 * flags, a remote config value, lock-screen support and a tablet resource flag, then adds the
 * built screen to the parent builder and returns it. It keeps the notification-dots, lock-screen
 * and home-search switches in fields, so that onSharedPreferenceChanged and
 * refreshNotificationDots can later change their checked state. For the home-search key this only
 * works once createComponent has run.
 */
package app.di

import android.content.SharedPreferences
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.preferences.CategoryHeader
import de.Maxr1998.modernpreferences.preferences.SwitchPreference
import de.Maxr1998.modernpreferences.preferences.TwoStatePreference

import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeaturesPreferenceScreen(
    payload: SettingsComponent.Payload,
    settings: ScreenSettings,
    private val prefsHost: PrefsHost,
    private val prefsLoader: PrefsLoader,
    private val notificationAccess: NotificationAccess,
    private val hiddenAppsStore: ListScreenController,
    private val mainScope: MainScopeHolder,
    private val lockScreenController: LockScreenApi,
    private val orientationController: ActivityHub,
    private val dataStore: KeyboardFocusState,
    private val smartSortController: GroupsRepository,
    private val mostUsedController: EventHandler,
    private val notificationController: ThemeService,
    private val dataFlow: PopUpTargetSource,
) : SettingsComponent(payload, "KEY_SCREEN_FEATURE") {

    /**
     * Read once when the object is built. Later it decides the summary and enabled state of the
     * notification item on either branch.
     */
    private val notificationsSupported: Boolean = settings.notificationsSupported

    /**
     * Stays null when the device does not support the lock-screen action, because createComponent
     * then never adds this switch. The change handler returns early in that case.
     */
    private var lockScreenPref: SwitchPreference? = null
    /**
     * Stays null on the notification-integration branch of createComponent, so
     * refreshNotificationDots does nothing there.
     */
    private var notificationDotsPref: SwitchPreference? = null
    /**
     * lateinit: it is set near the end of createComponent. Reading it sooner, for example through
     * a HOME_SEARCH change, throws UninitializedPropertyAccessException.
     */
    private lateinit var homeSearchPref: SwitchPreference

    override fun getTag(): String = "pref_screen_features"

    override fun onInitialize() {
        refreshNotificationDots()
    }

    /**
     * Copies the real notification-access state onto the dots switch and rebinds it only when the
     * two differ. For example, if access was granted while the switch showed off, it becomes
     * checked. If access is unchanged, nothing is redrawn.
     */
    fun refreshNotificationDots() {
        val pref = notificationDotsPref ?: return
        val current = notificationAccess.isEnabled()
        if (pref.checked == current) return
        pref.checked = current
        pref.requestRebind()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.HOME_SEARCH" -> {
                // A missing key reads as false. The switch is only written when the value differs,
                // so an unchanged key sets nothing.
                val newValue = sharedPreferences.getBoolean(key, false)
                if (homeSearchPref.checked != newValue) {
                    homeSearchPref.checked = newValue
                }
            }
            "dralalio.launcher.key.NOTIFICATION_DOTS" -> refreshNotificationDots()
            "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED" -> {
                // Returning here ends the whole handler, which is fine because no other branch
                // runs for this key.
                val pref = lockScreenPref ?: return
                // The checked state comes from the controller, not from the stored preference
                // value. The switch shows what is really in effect.
                val current = lockScreenController.isEnabled()
                if (pref.checked != current) {
                    pref.checked = current
                    pref.requestRebind()
                }
            }
        }
    }

    override fun createComponent(
        activity: SettingsActivity,
        screen: PreferenceScreen.Builder,
    ): PreferenceScreen {
        // A nested screen keyed by this component's key. Its items are added below, and it is
        // built and attached to the parent only at the end.
        val builder = PreferenceScreen.Builder(screen, key).apply {
            titleRes = R.string.pref_category_features
            summaryRes = R.string.pref_category_features_summary_v2
            iconRes = R.drawable.ic_star
        }

        builder.addPreferenceItem(Preference("KEY_SCREEN_AT_A_GLANCE").apply {
            titleRes = R.string.pref_category_home_widget
            summaryRes = R.string.pref_category_home_widget_summary_v2
            iconRes = R.drawable.ic_at_a_glance_24dp
            clickListener = Preference.OnClickListener { _, _ ->
                dialogManager.openSheet(HomeWidgetPrefsBuilder(true, subSettingsDialogCreator) as (SelectionSheet<Any>.SheetBuilder) -> Unit)
                false
            }
        })

        // The remote value only hides the item when it is exactly false. A missing or null value
        // gives `null != false`, which is true, so the integration item is shown.
        if (BuildFlags.notificationIntegrationAvailable && remoteConfigManager.getValue("allow_notification_summary") != false) {
            builder.addPreferenceItem(Preference("KEY_NOTIFICATION_INTEGRATION").apply {
                iconRes = R.drawable.ic_message_24dp
                titleRes = R.string.notifications
                // The low-RAM summary is only set when notifications are unsupported. Otherwise
                // the item has no summary and stays enabled.
                if (!notificationsSupported) {
                    summaryRes = R.string.pref_notifications_unsupported_low_ram
                }
                enabled = notificationsSupported
                requestRebind()
                clickListener = Preference.OnClickListener { _, _ ->
                    dialogManager.openSheet(NotificationPrefsBuilder(subSettingsDialogCreator))
                    false
                }
            })
        } else {
            // Not persistent: its checked state is never stored. It is always taken from
            // notification access, through refreshNotificationDots and the listener below.
            val notificationDots = SwitchPreference("dralalio.launcher.key.NOTIFICATION_DOTS").apply {
                persistent = false
                titleRes = R.string.pref_notification_previews
                summaryRes = if (notificationsSupported) {
                    R.string.notification_onboarding_title
                } else {
                    R.string.pref_notifications_unsupported_low_ram
                }
                enabled = notificationsSupported
                requestRebind()
                iconRes = R.drawable.ic_message_24dp
                // A change is accepted only when it already matches the access state. For example,
                // if access is off and the user turns the switch on, then true != false, so access
                // is requested and the switch stays off. refreshNotificationDots turns it on
                // later, once access is granted.
                checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, newValue ->
                    if (notificationAccess.isEnabled() == newValue) {
                        true
                    } else {
                        // The switch follows the actual access state, so ask for access and reject the change.
                        notificationAccess.requestAccess()
                        false
                    }
                }
            }
            builder.addPreferenceItem(notificationDots)
            // Kept so that later access changes can update this switch.
            notificationDotsPref = notificationDots
        }

        builder.addPreferenceItem(Preference("KEY_HIDDEN_APPS").apply {
            titleRes = R.string.category_blacklist
            summaryRes = R.string.hide_apps_optimize_app_list
            iconRes = R.drawable.ic_eye_crossed_24dp
            clickListener = Preference.OnClickListener { _, _ ->
                hiddenAppsStore.scheduleTransition(true)
                false
            }
        })

        builder.addPreferenceItem(Preference("KEY_EDIT_MEDIA").apply {
            titleRes = R.string.category_music_v2
            summaryRes = R.string.app_options_music_summary
            iconRes = R.drawable.ic_music_note_24dp
            clickListener = Preference.OnClickListener { _, _ ->
                hiddenAppsStore.primaryScreen().mediaSection.openEditor(true)
                false
            }
        })

        builder.addPreferenceItem(CategoryHeader("KEY_FEATURES_CATEGORY_TIPS").apply {
            titleRes = R.string.pref_category_power_users
        })
        builder.addPreferenceItem(Preference("KEY_POP_UPS_EXPLANATION").apply {
            titleRes = R.string.pop_up_explanation_title
            iconRes = R.drawable.ic_pop_up
            clickListener = Preference.OnClickListener { _, _ ->
                scope.launch {
                    // If load gives null, the coroutine ends and the settings stay open.
                    val target = dataFlow.load() ?: return@launch
                    // The explanation is shown against the primary or secondary screen, whichever
                    // matches the loaded target.
                    val targetScreen = when (target.isSecondary()) {
                        false -> hiddenAppsStore.primaryScreen()
                        true -> hiddenAppsStore.secondaryScreen()
                    }
                    // The activity is finished only if the reference still holds one. The
                    // explanation is shown either way.
                    orientationController.activityReference().get()?.finish()
                    // Short pause after closing the settings before the explanation is shown.
                    delay(200)
                    dataStore.showPopUpExplanation(target, targetScreen)
                }
                false
            }
        })
        builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.GOOGLE_BUTTON").apply {
            titleRes = R.string.pref_niagara_button_title
            summaryRes = R.string.pref_niagara_button_summary
            iconRes = R.drawable.ic_niagara_button
            // Every change is logged and accepted. The stored value is handled by the preference
            // itself.
            checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, newValue ->
                eventLogger.logEvent(if (newValue) "google_button_enabled" else "google_button_disabled")
                true
            }
        })
        if (lockScreenController.isSupported()) {
            val lockScreen = SwitchPreference("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED").apply {
                titleRes = R.string.pref_lock_screen_implementation
                // When the controller needs root, the root-required text is joined with the base
                // summary using the dot separator. Otherwise only the base summary is shown.
                summary = context.getString(R.string.pref_lock_screen_implementation_summary).let {
                    if (!lockScreenController.worksWithoutRoot()) {
                        SummaryFormatter.joinSummary(context, R.string.concatenation_dot, 0, R.string.root_required, it, null, 0)
                    } else it
                }
                iconRes = R.drawable.ic_power_settings_24dp
                // Turning the switch on while the controller works without root asks for
                // permission and rejects the change. The switch is then updated by
                // onSharedPreferenceChanged when LOCK_SCREEN_ACTION_ENABLED changes. Turning it
                // off, the root path, or a value that already matches is accepted.
                checkedChangeListener = LockScreenSwitchListener(this@FeaturesPreferenceScreen, R.string.pref_lock_screen_implementation, R.string.pref_lock_screen_implementation_summary, { newValue: Boolean ->
                    if (lockScreenController.isEnabled() != newValue) {
                        if (lockScreenController.worksWithoutRoot() && newValue) {
                            lockScreenController.requestPermission()
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                })
            }
            builder.addPreferenceItem(lockScreen)
            // Kept so that onSharedPreferenceChanged can bring this switch back in line with the
            // controller.
            lockScreenPref = lockScreen
        }
        builder.addPreferenceItem(CategoryHeader("KEY_FEATURES_CATEGORY_ADVANCED").apply {
            titleRes = R.string.pref_advanced
        })
        val homeSearch = SwitchPreference("dralalio.launcher.key.HOME_SEARCH").apply {
            titleRes = R.string.pref_search_gesture
            summaryRes = R.string.pref_search_gesture_summary
        }
        builder.addPreferenceItem(homeSearch)
        // From here on the lateinit field is set, and HOME_SEARCH changes can update it.
        homeSearchPref = homeSearch
        // Persistent switch that also has a click listener, so the controller is told each time
        // the row is clicked.
        builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.SHOW_MOST_USED_APPS").apply {
            persistent = true
            titleRes = R.string.pref_show_most_used
            summaryRes = R.string.app_options_suggestions_add_summary_v2
            clickListener = Preference.OnClickListener { _, _ ->
                mostUsedController.onMostUsedToggled()
                false
            }
        })
        // Same pattern as most-used apps: the value is stored by the preference, and the
        // controller is told on every click.
        builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.SMART_SORT").apply {
            persistent = true
            titleRes = R.string.pref_smart_sort
            summaryRes = R.string.pref_smart_sort_summary_v2
            clickListener = Preference.OnClickListener { _, _ ->
                smartSortController.onSmartSortToggled()
                false
            }
        })
        // Exactly one of two layout switches is added. Tablets get the two-column option and other
        // devices get the home-screen rotation option.
        if (activity.resources.getBoolean(R.bool.is_tablet)) {
            builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.USE_2C_LAYOUT_ON_LARGE_SCREEN").apply {
                persistent = true
                titleRes = R.string.pref_large_screen_two_column_layout
                summaryRes = R.string.pref_large_screen_two_column_layout_summary
                // Any change applies the layout change on this component's scope and is accepted.
                checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, _ ->
                    orientationController.applyLayoutChange(scope)
                    true
                }
            })
        } else {
            builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE").apply {
                persistent = true
                titleRes = R.string.pref_allow_home_screen_rotation
                summaryRes = R.string.pref_allow_home_screen_rotation_summary
            })
        }
        builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.ALLOW_HAPTIC_FEEDBACK").apply {
            persistent = true
            titleRes = R.string.pref_allow_haptic_feedback
            summaryRes = R.string.pref_allow_haptic_feedback_summary_off
            // The shown summary depends on the checked state. The off text comes from summaryRes
            // and the on text from summaryOnRes.
            summaryOnRes = R.string.pref_allow_haptic_feedback_summary_on
            checkedChangeListener = TwoStatePreference.OnCheckedChangeListener { _, _, newValue ->
                scope.launch {
                    delay(1)
                    if (newValue) notificationController.performHapticFeedback()
                }
                true
            }
        })

        builder.addPreferenceItem(Preference("KEY_SCREEN_APP_INTEGRATIONS").apply {
            titleRes = R.string.pref_app_integrations
            summaryRes = R.string.pref_app_integrations_summary
            clickListener = Preference.OnClickListener { _, _ ->
                dialogManager.openSheet(AppIntegrationsPrefsBuilder(subSettingsDialogCreator))
                false
            }
        })
        // Added only when the build flag allows it. The click opens a dialog with a "more" action
        // and a cancel button.
        if (BuildFlags.gestureNavigationAvailable) {
            builder.addPreferenceItem(
                Preference("KEY_GESTURE_NAVIGATION").apply {
                    titleRes = R.string.dialog_gesture_navigation_title
                    clickListener = Preference.OnClickListener { _, _ ->
                        dialogManager.openDialog(true, null) { it.run {
                            setTitle(R.string.dialog_gesture_navigation_title)
                            setMessage(R.string.dialog_gesture_navigation_message_v2)
                            setPositiveButton(R.string.button_more, onClick = GestureNavigationHelpAction(null))
                            setCancelButton()
                        } }
                        false
                    }
                },
            )
        }

        // The same built screen is added to the parent and returned, so the caller and the parent
        // share one instance.
        val featuresScreen = builder.build()
        screen.addPreferenceItem(featuresScreen)
        return featuresScreen
    }

}
