/*
 * Robolectric tests that open SettingsActivity, click rows on its settings pages, and check which
 * intent each row starts or which dialog the app's dialog manager shows. The first test starts
 * from the app's own root and goes to its last row. The second test loads a Koin definition whose
 * root holds only the community section, then enters that section through row 0. Both tests take
 * the DialogManager from the Koin graph the application started. tearDown stops Koin after each
 * test, so the next test starts a fresh graph.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import de.Maxr1998.modernpreferences.PreferenceScreen
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The settings sub-screens as SettingsActivity shows them: Advanced under the app's root, Community under a root whose one row opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsScreensTest {
    /**
     * The Robolectric application. Its start brings up the Koin graph that the manager below is
     * read from.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The file name packageName + "_preferences" is the one Android's default shared preferences
     * use.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The app's own dialog manager: a sheet shows only in a window that registered with it. */
    private val manager = GlobalContext.get().get<DialogManager>()

    /**
     * Everything a SettingsComponent is given. The LlmClient keeps all default members. PurchaseUi
     * throws on createPromo, so any row that builds a promo fails the test. The same manager goes
     * both into the Session and into the payload.
     */
    private val payload = SettingsComponent.Payload(app, prefs, object : LlmClient {},
        object : PurchaseUi { override fun createPromo(compact: Boolean, anchor: PromoAnchor) = throw UnsupportedOperationException() }, RemoteConfigManager(), Session(prefs, manager), manager, Analytics())

    /**
     * A root screen with a single child. createComponent makes a nested screen titled "Settings",
     * lets the section add its rows into that builder, and adds the built screen to params as one
     * row.
     */
    class Root(payload: SettingsComponent.Payload, private val section: SettingsComponent) : SettingsComponent(payload, "KEY_SCREEN_ROOT") {
        override fun getTag(): String? = null
        override fun getChildren(): List<SettingsComponent> = listOf(section)
        override fun createComponent(host: SettingsActivity, params: PreferenceScreen.Builder): PreferenceScreen {
            val builder = PreferenceScreen.Builder(params, key).apply { title = "Settings" }
            section.createComponent(host, builder)
            // The finished sub-screen becomes the parent's only row, which is why open clicks
            // position 0 to enter the section.
            return builder.build().also { params.addPreferenceItem(it) }
        }
    }

    /**
     * Koin's context is process-wide, so stopping it here lets the next test's application start a
     * new graph.
     */
    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /**
     * Order matters: the module must be loaded before buildActivity, because setup runs onCreate,
     * and that is where the root is resolved under ROOT_KEY. The click on row 0 then opens the
     * section page.
     */
    private fun open(section: SettingsComponent): SettingsActivity {
        // A factory, so each lookup builds a new Root around the given section and the test's
        // payload.
        loadKoinModules(module { factory<SettingsComponent>(named(SettingsActivity.ROOT_KEY)) { Root(payload, section) } })
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { it.clickRow(0) }
    }

    /**
     * Reads the adapter's current screen and lists each position's preference key in display
     * order, e.g. the eight Advanced keys.
     */
    private fun SettingsActivity.keys() = currentPage.adapter.currentScreen.let { s -> (0 until s.size()).map { s[it].key } }

    /**
     * Clicks the row at an adapter position on the current page.
     */
    private fun SettingsActivity.clickRow(position: Int) {
        val list = currentPage.recyclerView
        // The list is given a size and laid out first, so RecyclerView binds view holders for the
        // clicked rows; without a bound holder, the !! below throws.
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the work the click posted, such as a page change, a started activity or a shown
        // dialog, before the test checks anything.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Clicks by key: the key's index on the current screen is the adapter position passed to
     * clickRow.
     */
    private fun SettingsActivity.click(key: String) = clickRow(currentPage.adapter.currentScreen.indexOf(key))

    /**
     * Takes the next intent recorded by the shadow application. Each call consumes one, so each
     * click is checked against its own intent.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun advancedRowsOpenTheirTargets() {
        // The app's own root: its last row opens the Advanced screen.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // itemCount - 1 is the root's last row, the one that opens Advanced.
        activity.clickRow(activity.currentPage.adapter.itemCount - 1)
        assertEquals(listOf("KEY_APP_INFO", "KEY_CHANGELOG", "KEY_SET_LAUNCHER", "KEY_RESTART_LAUNCHER", "KEY_PRIVACY_POLICY",
            "KEY_TOS", "KEY_ANALYTICS", "KEY_LICENSES"), activity.keys())

        // App info must start the system's application-details screen with a package: URI.
        activity.click("KEY_APP_INFO")
        started().let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals("package:dralalio.launcher", it.dataString)
        }
        // The changelog sheet shows over the settings, the entries newest first; back closes it.
        activity.click("KEY_CHANGELOG")
        // manager.current is the dialog the manager shows now; here it must be the changelog
        // selection sheet.
        val sheet = manager.current as SelectionSheet<*>
        val entries = (sheet.configure as ChangelogDialog).entries
        // The version codes must already be in descending order, e.g. 30, 20, 10, so the list
        // shows newest first.
        assertEquals(entries.map { it.versionCode }.sortedDescending(), entries.map { it.versionCode })
        // The sheet's window must belong to this activity, and Robolectric's newest dialog must be
        // showing.
        assertTrue((sheet.window as SheetState<*>).host === activity && ShadowDialog.getLatestDialog().isShowing)
        // Draws the decor view with the dialog window over it into target/settings-changelog.png.
        saveShot("settings-changelog", activity.window.decorView, dialogOver = true)
        ShadowDialog.getLatestDialog().onBackPressed()
        ShadowLooper.idleMainLooper()
        // After back and idling, the manager holds no dialog.
        assertNull(manager.current)

        // The analytics row's dialog shows over the settings and its button closes it.
        activity.click("KEY_ANALYTICS")
        // The analytics row opens a TitledDialog whose build step is an AnalyticsDialog.
        val analytics = manager.current as TitledDialog
        assertTrue(analytics.onBuild is AnalyticsDialog)
        // findViewsWithText collects every view labelled with the okay string; single() requires
        // exactly one.
        val okay = ArrayList<View>()
        (analytics.window as TitledDialogWindow).view.findViewsWithText(okay, app.getString(R.string.button_okay), View.FIND_VIEWS_WITH_TEXT)
        okay.single().performClick()
        ShadowLooper.idleMainLooper()
        assertNull(manager.current)
    }

    @Test
    fun communityRowsFollowTheRemoteFlagsAndOpenTheirTargets() {
        // The section is built with a SettingsStore of nulls and no last argument. open puts it
        // under Root and enters it.
        val activity = open(CommunityPreferenceScreen(payload, SettingsStore(null, null, null), ExternalAppChecker(), null))
        // The rate and mail rows stand because their remote flags are not false.
        assertEquals(listOf("KEY_DISCORD", "KEY_TWITTER", "KEY_MEDIUM", "KEY_TELEGRAM", "KEY_REDDIT", "KEY_SHARE_APP", "KEY_RATE",
            "KEY_CONTACT_VIA_MAIL", "KEY_TRANSLATIONS", "KEY_CREDITS", "KEY_PRESS_KIT"), activity.keys())

        // A social row starts ACTION_VIEW on the link string from resources.
        activity.click("KEY_DISCORD")
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(app.getString(R.string.discord_link), it.dataString)
        }
        // The mail row starts ACTION_SENDTO with EXTRA_EMAIL holding just the support address.
        activity.click("KEY_CONTACT_VIA_MAIL")
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals(listOf(app.getString(R.string.support_mail_address)), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        activity.click("KEY_RATE")
        assertEquals("market://details?id=dralalio.launcher", started().dataString)
    }
}
