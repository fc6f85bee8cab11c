/*
 * Drives the home screen through Robolectric with three apps installed before each test. It checks
 * the favourites row under the home widget, the list order under the most-used and smart-sort
 * switches, the media title line and the pop-up explanation overlay. Helpers find a view by its
 * text in the latest dialog and click it. They also lay out the list so its rows exist before a
 * click, and flip switches in the preferences file named after the package plus _preferences.
 * Repositories and controllers come from GlobalContext, and Koin is stopped after each test.
 */
package dralalio.launcher.ui

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.EventHandler
import app.di.KeyboardFocusState
import app.di.PopUpTargetSource
import kotlinx.coroutines.runBlocking
import app.di.ListScreenController
import app.di.primaryScreen
import dralalio.launcher.notification.NotificationListener
import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import app.di.LauncherKoin
import app.di.GroupsRepository
import app.di.installLauncherApp
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The home screen's sections under the home widget and at the top of its list, with three apps installed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSectionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tests write switches here with commit, so each value is stored before the next step reads
     * it.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)

    @Before
    fun installApps() {
        installLauncherApp(ComponentName("com.example.notes", "com.example.notes.Main"), "Notes")
        installLauncherApp(ComponentName("com.example.maps", "com.example.maps.Main"), "Maps")
        installLauncherApp(ComponentName("com.example.radio", "com.example.radio.Main"), "Radio")
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /**
     * Runs every task queued on the main looper, so posted view updates are applied before an
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds HomeActivity through create, start and resume, then drains the looper so its first
     * content is shown.
     */
    private fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    /** Taps the clickable view of the latest dialog that shows [text]. */
    private fun tap(text: String) {
        // Depth-first search that returns the first TextView whose text equals the given text
        // exactly, visiting children in index order.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // A dialog must be showing and must hold the text, or the non-null assertions throw.
        var row = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The matched text may not be clickable itself, so this walks up to the first ancestor
        // with a click listener, typically the whole row; if none has one, the walk reaches the
        // window root and the cast fails.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
    }

    /**
     * Returns null when the favourites row is not visible, otherwise each child's text in order;
     * every child must be a TextView or the cast throws.
     */
    private fun favorites(home: HomeActivity): List<String>? = home.findViewById<ViewGroup>(R.id.favorites)!!
        .takeIf { it.visibility == View.VISIBLE }?.let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }

    /** Picks [apps] (a tap on a picked one takes it back) on the favourites page, reached from the home widget's sheet. */
    private fun pickFavorites(home: HomeActivity, vararg apps: String) {
        // The long press opens the widget's sheet, and the looper must run before that sheet's
        // dialog can be found.
        home.findViewById<View>(R.id.home_widget)!!.performLongClick()
        idle()
        tap(home.getString(R.string.app_options_edit_favorites))
        // Each tap toggles one app, so passing a label that is already picked removes it.
        apps.forEach { tap(it) }
        tap(home.getString(R.string.button_apply))
    }

    @Test
    fun favouritesPickedFromTheHomeWidgetSheetShowUnderItInTheirOrderAndStay() {
        val home = start()
        assertEquals(null, favorites(home))
        pickFavorites(home, "Notes", "Maps")
        assertEquals(listOf("Notes", "Maps"), favorites(home))

        // A fresh Koin graph gives the second activity new instances, so the favourites must
        // outlast the previous objects to show again.
        GlobalContext.stopKoin()
        LauncherKoin(app)
        val restarted = start()
        assertEquals(listOf("Notes", "Maps"), favorites(restarted))
        // The labels switch leaves their icons only.
        prefs.edit().putBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", true).commit()
        assertEquals(listOf("", ""), favorites(restarted))

        // Picking both again takes both back, which leaves no favourites, so the row hides and
        // favorites returns null.
        pickFavorites(restarted, "Notes", "Maps")
        assertEquals(null, favorites(restarted))
    }

    private fun labels(home: HomeActivity) = home.appDrawer.apps.map { it.label }

    /** Opens the app from its row of the home list, [times] times. */
    private fun launch(home: HomeActivity, label: String, times: Int) = repeat(times) {
        // The list needs a measure and a layout, here 480x2000 px, before view holders exist; a
        // row's adapter position is the label's index in the drawer's apps.
        home.appDrawer.measure(0, 0)
        home.appDrawer.layout(0, 0, 480, 2000)
        // indexOf gives -1 for an unknown label, no holder exists at that position, and the !!
        // throws.
        home.appDrawer.findViewHolderForAdapterPosition(labels(home).indexOf(label))!!.itemView.performClick()
    }

    /** The home screen after Notes was opened five times and Radio once. */
    private fun launchedHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().also {
        idle()
        // This leaves launch counts of Notes 5, Radio 1 and Maps 0, which the ordering tests rely
        // on.
        launch(it.get(), "Notes", 5)
        launch(it.get(), "Radio", 1)
    }

    /** Turns a Features switch while the settings cover the home screen: the switch stores its value and tells its controller. */
    private fun turn(home: ActivityController<HomeActivity>, key: String, on: Boolean, controller: () -> Unit) {
        // The activity is paused and stopped before the value is written, then restarted and
        // resumed so it reads the switch as it shows again.
        home.pause().stop()
        prefs.edit().putBoolean(key, on).commit()
        // The controller callback runs while the activity is stopped, matching a change made on
        // the settings screen.
        controller()
        home.restart().resume()
        idle()
    }

    @Test
    fun theAppsLaunchedMostLessTheBlacklistedOnesLeadTheListWhileTheMostUsedSwitchIsOn() {
        val controller = launchedHome()
        val home = controller.get()
        // Before any switch is turned on, the list is Maps, Notes, Radio, in label order.
        assertEquals(listOf("Maps", "Notes", "Radio"), labels(home))
        // Radio is kept out of the most used (feed 7).
        GlobalContext.get().get<GroupsRepository>().getFeed(7, emptyList()).add(home.appDrawer.apps.single { it.label == "Radio" }.app)
        val mostUsed = GlobalContext.get().get<EventHandler>()
        turn(controller, "dralalio.launcher.key.SHOW_MOST_USED_APPS", true) { mostUsed.onMostUsedToggled() }
        // Notes, launched 5 times, moves to the front; Radio, launched once, is kept out of the
        // most used and stays in its place after Maps.
        assertEquals(listOf("Notes", "Maps", "Radio"), labels(home))
        turn(controller, "dralalio.launcher.key.SHOW_MOST_USED_APPS", false) { mostUsed.onMostUsedToggled() }
        // Turning the switch off restores the label order.
        assertEquals(listOf("Maps", "Notes", "Radio"), labels(home))
    }

    @Test
    fun smartSortOrdersTheListByLaunchesThenByLabel() {
        val controller = launchedHome()
        val home = controller.get()
        turn(controller, "dralalio.launcher.key.SMART_SORT", true) { GlobalContext.get().get<GroupsRepository>().onSmartSortToggled() }
        // Launch counts give Notes (5), Radio (1), Maps (0); apps with equal counts would fall
        // back to their labels.
        assertEquals(listOf("Notes", "Radio", "Maps"), labels(home))
    }

    @Test
    fun aMusicAppsMediaNotificationShowsItsTitleUnderTheHomeWidgetWhileTheMediaPlayerSwitchIsOn() {
        val home = start()
        // The Features settings' Music row asks the home screen's media section for its editor.
        GlobalContext.get().get<ListScreenController>().primaryScreen().mediaSection.openEditor(true)
        idle()
        // Picking Radio in the editor makes it the app whose media notifications the section
        // shows.
        tap("Radio")
        tap(home.getString(R.string.button_apply))
        // The listener is created directly as a service and is fed notifications by hand, not
        // through the system.
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        // Builds a MediaStyle notification titled Song for the package and passes it to the
        // listener at once; it is returned so it can be removed later.
        fun post(packageName: String) = StatusBarNotification(packageName, packageName, 1, null, 0, 0,
            Notification.Builder(home, "media").setSmallIcon(android.R.drawable.ic_media_play).setContentTitle("Song")
                .setStyle(Notification.MediaStyle()).build(), Process.myUserHandle(), null, 0L).also { listener.onNotificationPosted(it, null) }
        val player = home.findViewById<TextView>(R.id.home_media)!!
        post("com.example.maps")
        // Maps was not picked, so its media notification leaves the line hidden.
        assertEquals(View.GONE, player.visibility)
        val song = post("com.example.radio")
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals("Song", player.text.toString())

        // Turning the media player switch off hides the title once the looper runs, and turning it
        // on shows the still-posted song again.
        prefs.edit().putBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", false).commit()
        idle()
        assertEquals(View.GONE, player.visibility)
        prefs.edit().putBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true).commit()
        idle()
        assertEquals(View.VISIBLE, player.visibility)
        // Removing Radio's notification hides the line again.
        listener.onNotificationRemoved(song, null)
        assertEquals(View.GONE, player.visibility)
    }

    @Test
    fun thePopUpExplanationShowsOverItsItemWhatItsPopUpShows() {
        val home = start()
        val koin = GlobalContext.get()
        fun app(label: String) = home.appDrawer.apps.single { it.label == label }.app
        // Notes's edit page picked what its pop-up shows.
        koin.get<GroupsRepository>().onItemEdited(app("Notes"), listOf(app("Maps"), app("Radio")))
        // The Features settings' row: the target, explained on its screen once the settings are closed.
        val target = runBlocking { koin.get<PopUpTargetSource>().load() }!!
        koin.get<KeyboardFocusState>().showPopUpExplanation(target, koin.get<ListScreenController>().primaryScreen())
        idle()
        val overlay = home.findViewById<ViewGroup>(R.id.overlay)!!
        assertEquals(View.VISIBLE, overlay.visibility)
        val explanation = overlay.getChildAt(0) as TextView
        // The text is a heading followed by a line that names the pop-up's apps in the order they
        // were passed to onItemEdited.
        assertEquals("How pop-ups work\nWhat the pop-up of Notes shows: Maps, Radio", explanation.text.toString())
        // It stands over Notes's row.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // The explanation is moved down by the gap, in window coordinates, between the overlay's
        // top and row 1; row 1 is Notes, because the list reads Maps, Notes, Radio.
        assertEquals((top(home.appDrawer.findViewHolderForAdapterPosition(1)!!.itemView) - top(overlay)).toFloat(), explanation.translationY)
        assertTrue(explanation.translationY > 0)
        // Clicking the explanation hides the whole overlay.
        explanation.performClick()
        assertEquals(View.GONE, overlay.visibility)
    }
}
