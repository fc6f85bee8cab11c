/*
 * Exercises the custom icon picker end to end. A ListScreenController moves from a stub home
 * screen to the picker for one installed app. The picker lists the categories and icons of a pack
 * read from an in-memory XML, a search filters the icons, and a tapped icon is saved in
 * CustomIconStore. Most collaborators are built by hand; the store and a few values come from the
 * global Koin context. Rows appear after posted work runs, so rows() polls the screen until a
 * condition holds.
 */
package app.di

import android.content.ComponentName
import app.LauncherModel

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomIconSearchItemTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("icons", Context.MODE_PRIVATE)
    private val focus = KeyboardFocusState()
    /**
     * The pack manager and its shape and theme settings all read the same preference file.
     */
    private val manager = IconPackManager(app, prefs, ShapeSettings(app, prefs), ThemeSettings(prefs),
        Analytics(), PackChangeRegistry())
    /**
     * Read while the test instance is constructed, so a Koin context must already be running by
     * then; GlobalContext.get() throws otherwise.
     */
    private val koin = GlobalContext.get()
    private val store = koin.get<CustomIconStore>()
    private val display = DisplayScale(app)
    private val feed = FeedRepository()
    private val decorations = ScreenDecorationsManager()

    /**
     * modes is reached from its own constructor arguments through payload(), whose lazy { modes }
     * defers the read until after this property is assigned.
     */
    private val modes: ListScreenController = ListScreenController(
        object : ItemHost(MainScope()) {}, null, StateStore(), null,
        ScreenFactory(payload(), null, null, null, null), ReducerSet(payload(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
        GroupsRepository(), null, null, CustomIconScreenFactory(payload(), ActivityHub(app), manager,
            koin.get(), IconOptions(17), SearchConfig(300), MainScope(), store),
        SchedulerRef(), RowViewFactory { parent, _ -> FrameLayout(parent.context) }, ThemeService(), { _, _ -> }, NotificationAccess(app))

    /**
     * Each call builds a new Payload, but every one shares the same prefs, focus, decorations,
     * feed and display of this test.
     */
    private fun payload(): ScreenState.Payload = ScreenState.Payload(app, prefs,
        lazy { modes }, lazy { focus }, decorations, feed, display, NotificationHsiStubBinding())

    /**
     * A home screen with no items that ignores selection; the controller returns to it when the
     * picker closes.
     */
    private val home = object : ScreenHost(payload(), intArrayOf(), true) {
        override fun selectItems(origin: SelectionOrigin, keys: List<ItemId>) {}
        override fun getItems(): List<ViewItem> = emptyList()
    }

    /** The installed app "a.b", as the home list holds it. */
    private val item: ListItem by lazy {
        // single() throws unless loadApps returns exactly one app, the Camera activity just
        // installed.
        installLauncherApp(ComponentName("a.b", "a.b.Main"), "Camera")
        LauncherModel(app, koin.get(), store).loadApps().single().app
    }

    /** The installed pack "test.pack", whose drawable.xml is [xml]. */
    @Suppress("DEPRECATION")
    private fun pack(xml: String) = PackResources(object : Resources(app.assets, app.resources.displayMetrics,
        app.resources.configuration) {
        // Only the lookup of xml named drawable resolves, to id 1; any other name or type gives 0,
        // the not-found id, and getXml returns the given text for any id.
        override fun getIdentifier(name: String, defType: String, defPackage: String) =
            if (defType == "xml" && name == "drawable") 1 else 0
        override fun getXml(id: Int): XmlResourceParser = StringXml(xml)
    }, "test.pack")


    private fun rows(screen: ScreenState, done: (List<ViewItem>) -> Boolean): List<ViewItem> {
        // Polls up to 300 times with 10 ms sleeps, about three seconds, idling the main looper
        // each round so posted updates run before items is read.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(screen.items)) return screen.items
            Thread.sleep(10)
        }
        // Reached only when no poll satisfied done; the message carries the last items seen.
        throw AssertionError("rows not shown: ${screen.items}")
    }

    /**
     * Keeps icon rows only, by drawable name, so headers and loading rows are left out of the
     * comparison.
     */
    private fun icons(rows: List<ViewItem>) = rows.filterIsInstance<IconItemView>().map { it.icon.name }

    /**
     * Clicks with a no-op callback and throwaway views; only the row's own reaction matters here.
     */
    private fun ViewItem.tap() = handleClick({ _, _ -> }, ViewHolder(View(app)), View(app))

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Test
    fun picksAnIconOfThePackBrowsedOrSearchedAndGoesBack() {
        // Host and current screen must be set and attached before dispatchAction, which makes the
        // picker the current screen.
        modes.host = home
        modes.currentScreen = home
        home.attach()
        // Two categories of two icons each: Apps holds camera and clock, Games holds chess and
        // camera_retro.
        modes.dispatchAction(item, pack("""<resources>
            <category title="Apps"/><item drawable="camera"/><item drawable="clock"/>
            <category title="Games"/><item drawable="chess"/><item drawable="camera_retro"/></resources>"""))
        val screen = modes.currentScreen as CustomIconSearchItem

        // the categories first; a tapped one lists its icons
        val headers = rows(screen) { it.any { r -> r is CategoryHeader } }.filterIsInstance<CategoryHeader>()
        assertEquals(listOf("Apps", "Games"), headers.map { it.label })
        headers[1].tap()
        // Games, index 1, lists its icons in file order.
        rows(screen) { icons(it) == listOf("chess", "camera_retro") }

        // a search narrows the pack's icons to the matching names, of every category; the pack has loaded, so no
        // loading row follows them
        screen.onTextSelected("Cam")
        // "Cam" matches camera from Apps and camera_retro from Games and neither clock nor chess,
        // so matching crosses categories and ignores case.
        assertTrue(rows(screen) { icons(it) == listOf("camera", "camera_retro") }.none { it is IconsLoadingItem })

        // back clears the search first; after a pick it closes the screen and reports the item
        assertTrue(screen.onBackPressed())
        // With a search active, back returns to the browsed state with Games still open.
        rows(screen) { it.any { r -> r is CategoryHeader } && icons(it) == listOf("chess", "camera_retro") }
        screen.onTextSelected("retro")
        rows(screen) { icons(it) == listOf("camera_retro") }.filterIsInstance<IconItemView>().single().tap()
        // The save finishes through posted work, so the poll waits on the store rather than on the
        // rows.
        rows(screen) { store.getIcon(item) != null }
        val icon = store.getIcon(item)!!
        assertEquals("test.pack" to "camera_retro", icon.packageName to icon.drawableName)
        // the pick is a row of the database: the app started again (a new connection) still finds it
        val restarted = CustomIconStore(dralalio.launcher.savesystem.Database(app).customIconDao(), ShapeSettings(app, prefs))
        assertEquals("camera_retro", restarted.getIcon(item)!!.drawableName)

        val reported = ArrayList<ListItem>()
        // The handler is set after the pick; the item still reaches it at the back press that
        // closes the screen.
        screen.setResultHandler { picked, _ -> reported += picked }
        assertTrue(screen.onBackPressed())
        assertSame(home, modes.currentScreen)
        assertEquals(listOf(item), reported)
    }
}
