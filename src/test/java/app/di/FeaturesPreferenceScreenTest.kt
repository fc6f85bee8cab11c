/*
 * Builds the features section of the settings inside a real SettingsActivity and taps its rows to
 * see where each leads. A Koin definition loaded in the test replaces the settings root with Root,
 * whose single child is the screen under test. Taps go through the RecyclerView after a manual
 * measure and layout, then the main looper is idled so the click's work finishes. Dialogs that
 * follow are read back from the app's DialogManager, which the screen and the lock-screen
 * controller share along with the preferences.
 */
package app.di

import android.content.Context
import android.provider.Settings
import android.view.View
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.preferences.SwitchPreference
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import sun.misc.Unsafe

/** The features screen as SettingsActivity shows it, its rows reaching the lock-screen controller and the home-widget sheet. */
@RunWith(RobolectricTestRunner::class)
class FeaturesPreferenceScreenTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The app's default preferences file, passed to the screen and the controller, so their writes
     * land where the assertions read.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The app's own dialog manager: a dialog shows only in a window that registered with it. */
    private val manager = GlobalContext.get().get<DialogManager>()

    /**
     * The purchase UI throws on any promo request, so a row asking for one would fail this test.
     */
    private val payload = SettingsComponent.Payload(app, prefs, object : LlmClient {},
        object : PurchaseUi { override fun createPromo(compact: Boolean, anchor: PromoAnchor) = throw UnsupportedOperationException() },
        RemoteConfigManager(), GlobalContext.get().get(), manager, Analytics())

    /** The rows tapped here do not read the list controller: a bare instance stands in. */
    private val modes = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
        .allocateInstance(ListScreenController::class.java) as ListScreenController

    /**
     * Unconfined runs the controller's coroutines in the caller until they first suspend, so their
     * effects are visible right after a click.
     */
    private val lockScreen = LockScreenController(CoroutineScope(Dispatchers.Unconfined), app, prefs, KeyguardModel(app), modes, manager)

    private val screen = FeaturesPreferenceScreen(payload, ScreenSettings(app), PrefsHost(), PrefsLoader(), NotificationAccess(app), modes,
        MainScopeHolder(), lockScreen, ActivityHub(RuntimeEnvironment.getApplication()), KeyboardFocusState(), GroupsRepository(), EventHandler(),
        ThemeService(app), object : PopUpTargetSource { override suspend fun load(): PopUpTarget? = null })

    /**
     * Stands in for the settings root: it has ROOT_KEY as key, no tag and the section as its one
     * child, and builds a titled screen into which the section adds its own entry.
     */
    class Root(payload: SettingsComponent.Payload, private val section: SettingsComponent) : SettingsComponent(payload, SettingsActivity.ROOT_KEY) {
        override fun getTag(): String? = null
        override fun getChildren(): List<SettingsComponent> = listOf(section)
        override fun createComponent(host: SettingsActivity, params: PreferenceScreen.Builder): PreferenceScreen {
            val builder = PreferenceScreen.Builder(params, key).apply { title = "Settings" }
            section.createComponent(host, builder)
            // The built screen is both returned and added to the parent builder.
            return builder.build().also { params.addPreferenceItem(it) }
        }
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun SettingsActivity.click(key: String) {
        val list = currentPage.recyclerView
        // Sized 1080 by 4000 so rows are bound; a key missing from the page gives indexOf -1, no
        // view holder is found, and !! throws.
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(currentPage.adapter.currentScreen.indexOf(key))!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun featuresRowsOpenTheirTargets() {
        // Loaded before the activity is built so it resolves this root when it starts.
        loadKoinModules(module { factory<SettingsComponent>(named(SettingsActivity.ROOT_KEY)) { Root(payload, screen) } })
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The root page lists only the section's entry; clicking it opens the features page.
        activity.click(screen.key)
        // Reads the page now showing after the click.
        val page = activity.currentPage.adapter.currentScreen
        // SDK 35, a phone, notification summaries allowed: the integration row stands instead of the dots switch.
        assertEquals(listOf("KEY_SCREEN_AT_A_GLANCE", "KEY_NOTIFICATION_INTEGRATION", "KEY_HIDDEN_APPS", "KEY_EDIT_MEDIA",
            "KEY_FEATURES_CATEGORY_TIPS", "KEY_POP_UPS_EXPLANATION", "dralalio.launcher.key.GOOGLE_BUTTON",
            "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", "KEY_FEATURES_CATEGORY_ADVANCED", "dralalio.launcher.key.HOME_SEARCH",
            "dralalio.launcher.key.SHOW_MOST_USED_APPS", "dralalio.launcher.key.SMART_SORT", "dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE",
            "dralalio.launcher.key.ALLOW_HAPTIC_FEEDBACK", "KEY_SCREEN_APP_INTEGRATIONS", "KEY_GESTURE_NAVIGATION"),
            (0 until page.size()).map { page[it].key })
        // The rotation switch stores its key, which the home screen reads.
        activity.click("dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE")
        assertTrue(prefs.getBoolean("dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE", false))

        // Turning the lock action on without the accessibility service: the controller asks for it over the settings and the
        // switch stays off; "I understand" turns it on and opens the accessibility settings.
        val lockSwitch = page["dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED"] as SwitchPreference
        activity.click(lockSwitch.key)
        assertFalse(lockSwitch.checked)
        assertFalse(lockScreen.isEnabled())
        // The dialog now showing is taken from the shared manager.
        val ask = manager.current!!.window as TitledDialogWindow
        assertTrue(ask.host === activity && ShadowDialog.getLatestDialog().isShowing)
        val understand = ArrayList<View>()
        // The button is found by its visible text, so the match follows the string resource rather
        // than a view id.
        ask.view.findViewsWithText(understand, app.getString(R.string.button_i_understand), View.FIND_VIEWS_WITH_TEXT)
        understand.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(lockSwitch.checked)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)

        activity.click("KEY_SCREEN_AT_A_GLANCE")
        val sheet = manager.current as SelectionSheet<*>
        // The at-a-glance row opens a sheet configured by HomeWidgetPrefsBuilder and hosted by the
        // same settings activity.
        assertTrue(sheet.configure is HomeWidgetPrefsBuilder && (sheet.window as SheetState<*>).host === activity)
    }
}
