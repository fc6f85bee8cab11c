/*
 * Drives HomeActivity under Robolectric with native graphics to check the home screen end to end.
 * The covered areas are the app list, long-press options and shortcuts, pinned shortcuts, package
 * changes, hidden apps, search, notification badges and popup, the clock widget and the look
 * settings. Two apps are installed before each test. start builds and resumes the activity, gives
 * it window focus and drains the main looper. Work on the IO threads is awaited by polling until a
 * condition holds or a deadline fails. Rows are reached by laying out the AppDrawerView at 480 by
 * 2000 pixels so its view holders exist.
 */
package dralalio.launcher.ui

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.lock_screen.LockScreenService
import android.view.inputmethod.EditorInfo
import app.di.ClockDisplay
import app.di.SearchMode
import app.di.installLauncherApp
import app.di.addAppShortcut
import app.di.appShortcut
import app.di.pinShortcutIntent
import app.di.StartingLauncherApps
import app.di.notifyPackageChanged
import android.content.pm.LauncherApps
import app.di.removeLauncherApp
import app.di.saveShot
import androidx.core.graphics.ColorUtils
import app.AppDrawerView
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {
    private val notes = ComponentName("com.example.notes", "com.example.notes.MainActivity")
    private val maps = ComponentName("com.example.maps", "com.example.maps.MapActivity")

    /**
     * Koin is global, so each test's application must find it stopped.
     */
    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Before
    fun installApps() {
        // Installing before start means the first list load already includes both apps.
        installLauncherApp(notes, "Notes")
        installLauncherApp(maps, "Maps")
    }

    private fun start(): ActivityController<HomeActivity> {
        // setup walks the activity through creation to resume; window focus is not part of that,
        // so it is sent separately.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.windowFocusChanged(true)
        // Drains queued main-thread work so list updates posted during startup are applied before
        // the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun labels(activity: HomeActivity): List<String> {
        val list = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!
        // Labels come from the drawer's apps model, not from views, so they are available without
        // layout.
        return list.apps.map { it.label }
    }

    private fun type(activity: HomeActivity, keyCode: Int) {
        // Only onKeyDown is called, with no matching key-up, which is enough to feed a letter into
        // the search.
        activity.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    @Test
    fun homeListShowsInstalledAppsAndATapLaunchesOne() {
        val activity = start().get()
        val list = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!
        val shown = labels(activity)
        assertTrue(shown.containsAll(listOf("Maps", "Notes")))
        // Maps comes before Notes, as alphabetical order by label would place them.
        assertTrue(shown.indexOf("Maps") < shown.indexOf("Notes"))

        // measure and a fixed layout size make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        list.findViewHolderForAdapterPosition(shown.indexOf("Notes"))!!.itemView.performClick()

        val launched = shadowOf(activity).nextStartedActivity
        assertEquals(notes, launched.component)
        // The launch intent carries FLAG_ACTIVITY_NEW_TASK, checked by masking the flags.
        assertTrue(launched.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    private fun row(activity: HomeActivity, label: String): View {
        val list = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        // The list is laid out on each call so the row at the label's index in apps is bound.
        return list.findViewHolderForAdapterPosition(labels(activity).indexOf(label))!!.itemView
    }

    @Test
    fun aLongPressOffersTheAppsInfoAndUninstall() {
        val activity = start().get()
        // Each call opens a fresh options dialog with a long press and taps the option with the
        // given text. The started intent is read from the application's shadow rather than the
        // activity's.
        fun pick(option: Int): Intent {
            row(activity, "Notes").performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            latestDialogRow(activity.getString(option)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        val info = pick(R.string.app_options_info)
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        // For these package URIs the scheme-specific part is the package name after package:.
        assertEquals("com.example.notes", info.data!!.schemeSpecificPart)

        val uninstall = pick(R.string.app_options_uninstall)
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("com.example.notes", uninstall.data!!.schemeSpecificPart)
    }

    @Test
    @Config(shadows = [StartingLauncherApps::class])
    fun anAppsOptionsListItsShortcutsAndATapStartsTheChosenOne() {
        addAppShortcut("com.example.notes", "compose", "New note")
        addAppShortcut("com.example.notes", "find", "Find a note")
        StartingLauncherApps.started.clear()
        val activity = start().get()
        row(activity, "Notes").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Finding the New note row, which throws if it is missing, shows both shortcuts are listed
        // before Find a note is tapped.
        latestDialogRow("New note")
        latestDialogRow("Find a note").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("com.example.notes/find"), StartingLauncherApps.started)
    }

    @Test
    fun aPinRequestIsStoredAndShownAndOneWithoutAShortcutChangesNothing() {
        val controller = start()
        val activity = controller.get()
        val koin = GlobalContext.get()
        // Reads the stored shortcut rows for the current user's serial from ShapeSettings and
        // returns their labels.
        fun stored() = koin.get<dralalio.launcher.savesystem.Database>().shortcutDao()
            .rows(koin.get<app.di.ShapeSettings>().getSerial(android.os.Process.myUserHandle())).map { it.label }
        val before = labels(activity)

        // A pin intent without a shortcut stores no row and leaves the list as it was.
        controller.newIntent(pinShortcutIntent(null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), stored())
        assertEquals(before, labels(activity))

        controller.newIntent(pinShortcutIntent(appShortcut("com.example.notes", "groceries", "Groceries")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Groceries"), stored())
        // The pinned shortcut is appended after the existing entries.
        assertEquals(before + "Groceries", labels(activity))
        val shown = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!.apps.last()
        // The shown entry's icon is a bitmap whose pixel at 4,4 is Color.GREEN.
        assertEquals(android.graphics.Color.GREEN, (shown.icon as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(4, 4))
    }

    @Test
    fun anAppThatCannotStartShowsAnErrorInsteadOfLaunching() {
        val activity = start().get()
        // checkActivities(true) makes starting an unknown component throw. Notes' activity is then
        // removed from the package manager, so its tap cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).removeActivity(notes)
        row(activity, "Notes").performClick()

        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Instead of an intent, the tap shows the not-available text as a toast.
        assertEquals(activity.getString(R.string.error_app_not_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /**
     * Idles the main thread until the list's labels pass check (the database work runs on the IO threads). An update
     * may first wait out the loader's signature check: one load in 32 retries it up to 17 times, 300 ms apart.
     */
    private fun awaitLabels(activity: HomeActivity, check: (List<String>) -> Boolean) {
        // A 15 s deadline: 17 retries 300 ms apart wait about 5.1 s, so even a retried load
        // finishes in time.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // Idles before each check so anything the IO threads posted to the main thread is
            // applied.
            shadowOf(Looper.getMainLooper()).idle()
            if (check(labels(activity))) return
            // Once the deadline passes, the failure message shows the last labels seen.
            assertTrue("list stays ${labels(activity)}", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun packageChangesReachTheListThroughAppShortcutUpdater() {
        val activity = start().get()
        val launcherApps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps::class.java))
        val music = ComponentName("com.example.music", "com.example.music.PlayerActivity")
        installLauncherApp(music, "Music")
        // The package is installed first, and then the LauncherApps shadow fires its package-added
        // callback.
        launcherApps.notifyPackageAdded("com.example.music")
        awaitLabels(activity) { "Music" in it }
        // The list follows the App table's rows.
        fun stored() = GlobalContext.get().get<dralalio.launcher.savesystem.Database>().dataStore().rows.map { it.label }
        assertTrue(stored().containsAll(listOf("Music", "Notes")))

        removeLauncherApp(notes)
        launcherApps.notifyPackageRemoved("com.example.notes")
        awaitLabels(activity) { "Notes" !in it }
        assertFalse(stored().contains("Notes"))

        // An update that renames the app: the system calls onPackageChanged.
        removeLauncherApp(maps)
        installLauncherApp(maps, "Atlas")
        notifyPackageChanged("com.example.maps")
        // The condition needs the new label present and the old one gone, so a partly applied
        // update keeps it waiting.
        awaitLabels(activity) { "Atlas" in it && "Maps" !in it }
    }

    /** The text view in the latest dialog that shows [text], or null. */
    private fun latestDialogText(text: String): View? {
        // A depth-first search of the dialog's views for a TextView whose text equals text
        // exactly; the first match in child order wins.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** The clickable view in the latest dialog that shows [text]: a row, or the button itself. */
    private fun latestDialogRow(text: String): View {
        var row = latestDialogText(text)!!
        // Climbs parents until one has a click listener; reaching the decor view without one ends
        // in a cast exception, since its parent is not a View.
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    @Test
    fun theEditShortcutsPageListsAnAppsShortcutsAndTurningThemOffTakesThemOutOfItsOptions() {
        addAppShortcut("com.example.notes", "compose", "New note")
        addAppShortcut("com.example.notes", "find", "Find a note")
        val activity = start().get()
        fun options() {
            row(activity, "Notes").performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The link row's text joins the shortcut labels with a comma and a space, in the order
        // they were added.
        fun linkRow() = latestDialogRow("New note, Find a note")
        fun checked(row: View) = row.findViewById<android.widget.CompoundButton>(R.id.selection_indicator)!!.isChecked
        options()
        latestDialogRow(activity.getString(R.string.app_options_edit_shortcuts)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page's link row stands for the app's shortcuts, listed by ShortcutHost, and is on.
        assertTrue(checked(linkRow()))
        linkRow().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(checked(linkRow()))
        saveShot("edit-shortcuts")
        latestDialogRow(activity.getString(R.string.button_apply)).performClick()
        // The choice is stored on the app's row (SaveSelectionTask, on the IO threads); the list reads it again.
        val list = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!
        val end = System.currentTimeMillis() + 5000
        // Polls until isNotFeatureFlag turns false for the Notes entry, with a 5 s deadline;
        // unlike awaitLabels it sleeps before idling.
        while ((list.apps.first { it.label == "Notes" }.app as app.di.AppShortcut).isNotFeatureFlag()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        options()
        // Waiting for the info option confirms the newly opened dialog is the one searched; New
        // note must then be absent from it.
        latestDialogRow(activity.getString(R.string.app_options_info))
        assertEquals(null, latestDialogText("New note"))
    }

    @Test
    fun appsHiddenFromTheSettingsLeaveTheList() {
        val activity = start().get()
        val lists = GlobalContext.get().get<app.di.ListScreenController>()
        // With nothing hidden, the settings' hidden-apps row explains hiding; its button opens the editor.
        lists.scheduleTransition(true)
        shadowOf(Looper.getMainLooper()).idle()
        latestDialogRow(activity.getString(R.string.hide_apps_title)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialogRow("Notes").performClick()
        // Cancelling the editor dialog is enough for the list to drop Notes once the looper has
        // idled.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // Filtering to the two installed apps keeps the check independent of any other entries in
        // the list.
        assertEquals(listOf("Maps"), labels(activity).filter { it == "Maps" || it == "Notes" })

        // Now the row goes straight to the editor, Notes checked; unchecking it brings it back.
        lists.scheduleTransition(true)
        shadowOf(Looper.getMainLooper()).idle()
        val notesRow = latestDialogRow("Notes")
        assertTrue(notesRow.findViewById<android.widget.CompoundButton>(R.id.selection_indicator)!!.isChecked)
        notesRow.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Maps", "Notes"), labels(activity).filter { it == "Maps" || it == "Notes" })
    }

    @Test
    fun aDoubleTapOnTheListsEmptySpaceLocksTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The lock action is enabled in the default preferences. A created service is set as the
        // instance by hand rather than through onServiceConnected.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true).commit()
        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        LockScreenService.instance = java.lang.ref.WeakReference(service)
        val list = start().get().findViewById<AppDrawerView>(R.id.app_drawer)!!
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        // Each tap is a lone ACTION_DOWN at x 240; in the calls below, two downs 100 ms apart form
        // a double tap.
        fun tapAt(time: Long, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240f, y, 0))
        // At y 10 the taps land on a row near the top, so no global action follows; y 1900 lies in
        // the empty space below the two rows.
        tapAt(1000, 10f)
        tapAt(1100, 10f)
        assertTrue(shadowOf(service).globalActionsPerformed.isEmpty())
        tapAt(2000, 1900f)
        tapAt(2100, 1900f)
        assertEquals(listOf(android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        LockScreenService.instance = null
    }

    @Test
    fun typingSearchesThroughSearchCoroutineInTheToolbarAndBackEndsTheSearch() {
        listOf("Radio", "Rain Alarm", "Zebra", "Jazz Club").forEach {
            // The package name keeps only letters, lowercased: Rain Alarm becomes
            // com.example.rainalarm.
            installLauncherApp(ComponentName("com.example.${it.filter(Char::isLetter).lowercase()}", "x.Main"), it)
        }
        val controller = start()
        val activity = controller.get()
        controller.newIntent(pinShortcutIntent(appShortcut("com.example.notes", "rates", "Rates")))
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.notifier
        type(activity, KeyEvent.KEYCODE_R)
        type(activity, KeyEvent.KEYCODE_A)
        // Names that start with the query, then Notes by its pinned shortcut's label (a keyword), then (the Sesame app
        // is not installed) a name holding the query inside a word, then the pinned shortcut; the first row, the query
        // itself, is what the toolbar shows.
        assertEquals(listOf("Radio", "Rain Alarm", "Notes", "Zebra", "Rates"), labels(activity))
        assertEquals(View.VISIBLE, toolbar.toolbarBox.visibility)
        assertEquals("ra", toolbar.searchInput.text.toString())
        // The count of 6 is one more than the five labels listed, the extra being the query row
        // the toolbar shows.
        assertEquals("ra" to 6, toolbar.viewModel.searchResults.value!!.let { it.query to it.count })

        // Text typed in the toolbar's field searches the same way.
        toolbar.searchInput.setText("rax")
        // rax matches no name or keyword, so the list is empty.
        assertEquals(emptyList<String>(), labels(activity))
        toolbar.searchInput.setText("rai")
        row(activity, "Rain Alarm").performClick()
        assertEquals("com.example.rainalarm", shadowOf(activity).nextStartedActivity.component!!.packageName)

        activity.onBackPressedDispatcher.onBackPressed()
        // Advances the main looper's clock by a second so delayed posts run before the toolbar's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, toolbar.toolbarBox.visibility)
        assertTrue(labels(activity).containsAll(listOf("Jazz Club", "Radio", "Zebra")))
        // Nothing left to close: back still keeps the home screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun searchingAShortcutsLabelFindsItsApp() {
        addAppShortcut("com.example.notes", "find", "Find a note")
        val activity = start().get()
        listOf(KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_D).forEach { type(activity, it) }
        assertEquals(listOf("Notes"), labels(activity))
    }

    @Test
    fun homeIntentResetsTheSearchOnlyWhenHomeAlreadyShows() {
        val controller = start()
        val activity = controller.get()
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)

        type(activity, KeyEvent.KEYCODE_N)
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the home intent leaves the search for N in place;
        // the plain home intent, sent while home already shows, resets it.
        controller.newIntent(Intent(home).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
        assertEquals(listOf("Notes"), labels(activity))

        controller.newIntent(home)
        assertTrue(labels(activity).containsAll(listOf("Maps", "Notes")))
    }

    @Test
    fun searchToolbarAsksTheCommandMatcherOnlyWhileTheListSearches() {
        val activity = start().get()
        val toolbar = activity.notifier
        toolbar.searchInput.setText("/lock")
        // Before any key starts a search, the editor action leaves the lazily made command matcher
        // uncreated.
        toolbar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(toolbar.commandMatcher.isInitialized())

        type(activity, KeyEvent.KEYCODE_M)
        // A typed letter switches launcherMode to SEARCH, and back returns it to ALL.
        assertEquals(SearchMode.SEARCH, toolbar.launcherMode.state)
        toolbar.searchInput.setText("/lock")
        toolbar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(toolbar.commandMatcher.isInitialized())

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(SearchMode.ALL, toolbar.launcherMode.state)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNotificationPostedThroughTheListenerShowsItsCountOnTheAppsRowAndATapOnItOpensTheQuickReplyUntilRemoved() {
        val activity = start().get()
        val service = Robolectric.buildService(NotificationListener::class.java).create()
        val listener = service.get()
        // The system posts an app's notifications under the app's own user.
        val now = System.currentTimeMillis()
        // Each StatusBarNotification is built for the Notes package under the current user, with
        // its time set minutes before now, and is registered as active in the listener's shadow
        // before it is posted.
        fun post(id: Int, title: String, text: String, minutesAgo: Int) = StatusBarNotification(notes.packageName, notes.packageName, id, null, 0, 0,
            Notification.Builder(activity, "chat").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text)
                .setWhen(now - minutesAgo * 60_000L).setShowWhen(true).build(), android.os.Process.myUserHandle(), null, now).also { shadowOf(listener).addActiveNotification(it) }
        val sbn = post(1, "Hi", "Are you there?", 10)
        val list = activity.findViewById<AppDrawerView>(R.id.app_drawer)!!
        fun badge(name: String): TextView {
            list.measure(0, 0)
            list.layout(0, 0, 480, 2000)
            return list.findViewHolderForAdapterPosition(labels(activity).indexOf(name))!!.itemView.findViewById<TextView>(R.id.app_badge)!!
        }
        // Being active in the shadow alone shows no badge; only onNotificationPosted does.
        assertEquals(View.GONE, badge("Notes").visibility)

        listener.onNotificationPosted(sbn, null)
        assertEquals(View.VISIBLE, badge("Notes").visibility)
        assertEquals("1", badge("Notes").text.toString())
        assertEquals(View.GONE, badge("Maps").visibility)

        val second = post(2, "Lunch", "At noon?", 5)
        listener.onNotificationPosted(second, null)
        // The second post raises the count on the same row to 2.
        assertEquals("2", badge("Notes").text.toString())

        // A tap on the count opens the quick-reply popup on the home screen, listing the notifications newest first,
        // its header, titles and texts light on the dark popup (drawn to target/quick-reply.png).
        badge("Notes").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.replyPopupViews.recyclerView
        assertEquals(View.VISIBLE, activity.replyPopupViews.root.visibility)
        saveShot("quick-reply", activity.window.decorView)
        fun rows(): List<View> {
            popup.measure(0, 0)
            popup.layout(0, 0, 480, 800)
            return (0 until popup.childCount).map { popup.getChildAt(it) }
        }
        fun titles() = rows().map { it.findViewById<TextView>(R.id.notification_title)!!.text.toString() }
        val rows = rows()
        assertEquals(listOf("Lunch", "Hi"), titles())
        // Each row shows the app's icon and the notification's time beside its title.
        assertTrue(rows.all { it.findViewById<ImageView>(R.id.notification_icon)!!.drawable != null })
        // Times are whole minutes before now: the 5 and 10 minute offsets read 5 min. ago and 10
        // min. ago, newest first.
        assertEquals(listOf(" • 5 min. ago", " • 10 min. ago"), rows.map { it.findViewById<TextView>(R.id.notification_time)!!.text.toString() })
        val texts = rows.flatMap { listOf(it.findViewById<TextView>(R.id.notification_title)!!, it.findViewById(R.id.notification_text)!!) } +
            activity.replyPopupViews.root.findViewById<TextView>(R.id.header_text_view)!!
        // Each title, each text and the header must reach a contrast ratio of at least 4.5 against
        // the popup's background color.
        texts.forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, activity.getColor(R.color.replyPopupBackground)) >= 4.5) }

        // While it is open, a posted notification joins its rows and a removed one leaves them.
        listener.onNotificationPosted(post(3, "Dinner", "At eight?", 1), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Dinner", "Lunch", "Hi"), titles())
        listener.onNotificationRemoved(sbn, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Dinner", "Lunch"), titles())
        // After three posts and one removal the badge reads 2.
        assertEquals("2", badge("Notes").text.toString())
        service.destroy()
    }

    @Test
    fun theHomeWidgetShowsTheClockAndDateAndFollowsAZoneChange() {
        val activity = start().get()
        val clock = GlobalContext.get().get<ClockDisplay>()
        // The date and clock texts match ClockDisplay's values from Koin, so the views and the
        // provider agree.
        assertEquals(clock.currentDate.toString(), activity.dateView.text.toString())
        val before = activity.clockView.text.toString()
        assertEquals(clock.currentTime.toString(), before)
        // The broadcast's time-zone extra changes the zone; the clock text must differ from before
        // yet still match ClockDisplay.
        activity.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(before, activity.clockView.text.toString())
        assertEquals(clock.currentTime.toString(), activity.clockView.text.toString())

        // The home-widget sheet's clock switch hides it.
        activity.getSharedPreferences(activity.packageName + "_preferences", 0).edit().putBoolean("dralalio.launcher.key.SHOW_CLOCK", false).commit()
        // Writing the preference alone hides the clock, with no looper idle needed.
        assertEquals(View.GONE, activity.clockView.visibility)
    }

    @Test
    fun theLookSettingsShapeAndSizeTheRowsIconsAndHideTheStatusBar() {
        val activity = start().get()
        val prefs = activity.getSharedPreferences(activity.packageName + "_preferences", 0)
        fun icon(): android.graphics.drawable.Drawable {
            row(activity, "Notes")
            // row lays out the list so the drawable has bounds; the icon is then read from the
            // drawer's apps.
            return activity.appDrawer.apps.single { it.label == "Notes" }.icon
        }
        /** The alpha near the corner of the icon as the row draws it. */
        fun corner(): Int {
            val drawable = icon()
            val bitmap = android.graphics.Bitmap.createBitmap(drawable.bounds.width(), drawable.bounds.height(), android.graphics.Bitmap.Config.ARGB_8888)
            drawable.draw(android.graphics.Canvas(bitmap))
            // Samples the pixel 12% in from the top-left corner: it stays below alpha 64 under the
            // default shape and above 192 under shape 4.
            return android.graphics.Color.alpha(bitmap.getPixel(bitmap.width * 12 / 100, bitmap.height * 12 / 100))
        }
        // The default squircle cuts the corner away; the rounded square (shape 4) covers it.
        assertTrue(corner() < 64)
        prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", 4).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(corner() > 192)

        val size = icon().bounds.width()
        prefs.edit().putInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 160).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // A size percentage of 160 must make the icon 1.6 times as wide as before, within 0.05.
        assertEquals(1.6, icon().bounds.width() / size.toDouble(), 0.05)

        // Reads status-bar visibility from the decor view's root insets; the check after turning
        // the setting off shows it comes back.
        fun statusBar() = androidx.core.view.ViewCompat.getRootWindowInsets(activity.window.decorView)!!
            .isVisible(androidx.core.view.WindowInsetsCompat.Type.statusBars())
        assertTrue(statusBar())
        prefs.edit().putBoolean("dralalio.launcher.key.HIDE_STATUS_BAR", true).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(statusBar())
        prefs.edit().putBoolean("dralalio.launcher.key.HIDE_STATUS_BAR", false).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(statusBar())
    }

    @Test
    fun inTheDarkBackgroundModeTheHomesTextsAreReadable() {
        val app = RuntimeEnvironment.getApplication()
        // The dark mode is written before start, so the first draw already uses it.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString("dralalio.launcher.key.DARK_BACKGROUND_MODE", "dark").commit()
        val activity = start().get()
        val label = (row(activity, "Notes") as android.view.ViewGroup).getChildAt(0) as TextView
        val root = activity.window.decorView
        val pixels = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(pixels))
        // The home's background just right of the clock.
        val at = IntArray(2).also { activity.clockView.getLocationInWindow(it) }
        // Samples 8 pixels right of the clock at its vertical middle, taken as the background
        // behind the texts.
        val background = pixels.getPixel(at[0] + activity.clockView.width + 8, at[1] + activity.clockView.height / 2)
        for (text in listOf(activity.clockView, activity.dateView, label)) {
            // The clock, the date and the Notes label each need a contrast of at least 4.5 against
            // that pixel.
            assertTrue(ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
        }
    }
}
