/*
 * Drives the Look section of the settings screen under Robolectric with the app's own Koin graph.
 * It checks that the rows appear in a fixed order, and that acting on them writes shared
 * preferences and reaches the home screen. Each test builds a SettingsActivity, clicks the Look
 * row and then finds rows by key through the holder helper. The font and icon-pack checks read the
 * sheet that the global DialogManager is showing. tearDown stops Koin so that every test starts
 * from a fresh graph.
 */
package app.di

import android.content.Context
import android.os.Looper
import de.Maxr1998.modernpreferences.views.ModernSeekBar
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The Look section as the app's graph builds it under the root settings screen. */
@RunWith(RobolectricTestRunner::class)
class LookScreenTest {
    /**
     * The application context under Robolectric. Both the preference file below and the
     * installed-app helper work against it.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the default preference file name (package name plus "_preferences"), which is the
     * file the Look rows are read back from. getInt with a default of 0 cannot tell an absent key
     * from a stored 0.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        // Stopping the global context lets singletons such as DialogManager, ListScreenController
        // and CustomIconStore start fresh in the next test instead of carrying state over.
        GlobalContext.stopKoin()
    }

    /**
     * Measures and lays out the list at 1080×6000 so every row of the current screen is bound at
     * once. Without this pass, findViewHolderForAdapterPosition returns null for unbound rows and
     * the !! throws. A key that is not on the screen gives indexOf -1, which also ends in that
     * throw.
     */
    private fun SettingsActivity.holder(key: String) = currentPage.recyclerView.let { list ->
        list.measure(1080, 6000); list.layout(0, 0, 1080, 6000)
        list.findViewHolderForAdapterPosition(currentPage.adapter.currentScreen.indexOf(key))!!
    }

    @Test
    fun iconSizeSliderStoresItsValueAndTheFontRowOpensTheFontChoice() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Clicking the Look row changes what currentPage's adapter shows. Idling the main looper
        // lets queued main-thread work finish before the page is read.
        activity.holder("KEY_SCREEN_LOOK").itemView.performClick()
        ShadowLooper.idleMainLooper()
        val page = activity.currentPage.adapter.currentScreen
        // The whole key list is compared in order, so adding, removing or reordering a Look row
        // means editing this list.
        assertEquals(listOf("KEY_ICON_PACK", "KEY_ICON_SHAPE", "dralalio.launcher.key.ICON_SIZE_PERCENTAGE", "KEY_CHANGE_FONT",
            "KEY_CHANGE_WALLPAPER", "KEY_WALLPAPER_FOLDER", "dralalio.launcher.key.SHIFT_WALLPAPER",
            "dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", "dralalio.launcher.key.HIDE_STATUS_BAR",
            "dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME", "dralalio.launcher.key.HIDE_DESKTOP_LABELS",
            "KEY_BACKGROUND_COLOR_MODE", "KEY_TEXT_COLOR_MODE"), (0 until page.size()).map { page[it].key })
        assertEquals("Follow the system", page["KEY_BACKGROUND_COLOR_MODE"]!!.summary.toString())

        // The slider shows 120 and stores it when released.
        val bar = activity.holder("dralalio.launcher.key.ICON_SIZE_PERCENTAGE").itemView.findViewById<ModernSeekBar>(android.R.id.progress)!!
        // Setting progress alone stores nothing. The listener's stop-tracking call stands in for
        // the finger lifting, and after that the preference reads 120 for a progress of 5.
        bar.progress = 5
        // The listener is taken from the Robolectric shadow, so this is the same listener the row
        // installed on its bar.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(120, prefs.getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 0))

        // The font row opens the font choice over the settings (through the app's dialog manager); the system font
        // is stored after 300 ms and the home screen restarts.
        assertEquals("Launcher font", page["KEY_CHANGE_FONT"]!!.summary.toString())
        // The row is looked up again after the earlier clicks, because the page may have been
        // rebound.
        activity.holder("KEY_CHANGE_FONT").itemView.performClick()
        ShadowLooper.idleMainLooper()
        // current!! throws if no dialog is open, and the cast throws if the open window is not a
        // SheetState.
        val fonts = GlobalContext.get().get<DialogManager>().current!!.window as SheetState<*>
        assertTrue(fonts.host === activity && (fonts.dialog as SelectionSheet<*>).configure is FontSetting)
        // Clicks the first ButtonItem in the sheet. The asserts that follow show that this is the
        // system font choice.
        fonts.itemViews[fonts.items.indexOfFirst { it is SheetItems.ButtonItem }].performClick()
        ShadowLooper.idleMainLooper()
        // Straight after the click, FONT_TYPE still reads 0. Only after 300 ms of main-looper time
        // does it read 3.
        assertEquals(0, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(3, prefs.getInt("dralalio.launcher.key.FONT_TYPE", 0))
        // nextStartedActivity takes the first queued start from the shadow application, so the
        // HomeActivity restart is checked once.
        assertEquals(HomeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals("System font", page["KEY_CHANGE_FONT"]!!.summary.toString())
        // The preference's summary and the bound row's summary TextView are checked separately, so
        // each must show the new font name.
        assertEquals("System font", activity.holder("KEY_CHANGE_FONT").itemView.findViewById<android.widget.TextView>(android.R.id.summary)!!.text.toString())
    }

    @Test
    fun tintAndLabelSwitchesReachTheHomeScreen() {
        val notes = android.content.ComponentName("com.example.notes", "com.example.notes.Main")
        installLauncherApp(notes, "Notes")
        // The home screen is created before the settings screen, so there is a live HomeActivity
        // for the switches to reach.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.holder("KEY_SCREEN_LOOK").itemView.performClick()
        ShadowLooper.idleMainLooper()

        // The tint switch tells the home screen's transition, which HomeActivity handed to the list controller.
        activity.holder("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND").itemView.performClick()
        // One click on the tint row is enough to turn the home screen's transition off, with no
        // looper idle in between.
        assertEquals(false, home.screenTransition.enabled)

        // The labels switch: the home rows keep their icons and lose their labels.
        activity.holder("dralalio.launcher.key.HIDE_DESKTOP_LABELS").itemView.performClick()
        ShadowLooper.idleMainLooper()
        val rows = home.appDrawer
        // measure(0, 0) passes unspecified specs, and the fixed 480×2000 layout then binds the
        // first row. That row's first child is the label TextView, which is empty while labels are
        // hidden.
        rows.measure(0, 0); rows.layout(0, 0, 480, 2000)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        assertEquals("", (row.getChildAt(0) as android.widget.TextView).text.toString())
        // The ListScreenController singleton's host is the object the labels switch writes to.
        val host = GlobalContext.get().get<ListScreenController>().host
        assertTrue(host.hideLabels)
        // Off again: the home screen's labels are no longer hidden.
        activity.holder("dralalio.launcher.key.HIDE_DESKTOP_LABELS").itemView.performClick()
        // The second click turns hideLabels back to false.
        assertEquals(false, host.hideLabels)
    }

    @Test
    fun theIconPackListSaysHowManyAppsHaveACustomIcon() {
        installLauncherApp(android.content.ComponentName("com.example.notes", "com.example.notes.Main"), "Notes")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val koin = GlobalContext.get()
        // Gives the Notes app a custom icon through the CustomIconStore singleton before the
        // settings open, so that the icon-pack sheet has one app to count.
        koin.get<CustomIconStore>().setIcon(home.appDrawer.apps.single { it.component.packageName == "com.example.notes" }.app, PackResources(app.resources, "test.pack"), DrawableItem(null, "pick"))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.holder("KEY_SCREEN_LOOK").itemView.performClick()
        ShadowLooper.idleMainLooper()
        activity.holder("KEY_ICON_PACK").itemView.performClick()
        // Returns null until a SheetState with at least one TextItem is open. It returns the text
        // of the first such item.
        fun message() = (koin.get<DialogManager>().current?.window as? SheetState<*>)?.items
            ?.filterIsInstance<SheetItems.TextItem>()?.firstOrNull()?.text?.toString()
        // The count message shows up later, so the test polls for up to 5 s, idling the main
        // looper and sleeping 10 ms between checks.
        val end = System.currentTimeMillis() + 5000
        while (message() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // With one app counted, the message uses the singular "1 app has".
        assertEquals("1 app has a custom icon", message())
    }
}
