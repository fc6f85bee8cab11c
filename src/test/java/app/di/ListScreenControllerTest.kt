/*
 * Checks how ListScreenController swaps screens. On a swap the old screen is detached from the
 * display scale and feed and its coroutine scope is cancelled, and the new one is attached and
 * decorated. The controller is built from mostly null or empty collaborators and a row factory
 * that returns bare FrameLayouts. payload() refers back to the controller through lazy, so the
 * controller and its screens can reference each other while being constructed.
 */
package app.di

import android.widget.FrameLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListScreenControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val display = DisplayScale(app)
    private val feed = FeedRepository()
    private val decorations = ScreenDecorationsManager()
    private val focus = KeyboardFocusState()

    /**
     * payload() is called while this property is still being initialised; the lazy { modes }
     * inside it is read only later, once modes holds a value.
     */
    private val modes: ListScreenController = ListScreenController(
        object : ItemHost(MainScope()) {}, null, StateStore(), null,
        ScreenFactory(payload(), null, null, null, null), ReducerSet(payload(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
        GroupsRepository(), null, null, null, SchedulerRef(),
        RowViewFactory { parent, _ -> FrameLayout(parent.context) }, ThemeService(), { _, _ -> }, NotificationAccess(app))

    private fun payload(): ScreenState.Payload = ScreenState.Payload(app, app.getSharedPreferences("screens", 0),
        lazy { modes }, lazy { focus }, decorations, feed, display, NotificationHsiStubBinding())

    private class Row(id: Long) : ViewItem(1, id) {
        override fun bindView(viewHolder: ViewHolder) {}
    }

    private val rows = listOf(Row(1), Row(2))
    /**
     * A host screen over the two fixed rows; showHost is expected to put exactly these rows in the
     * adapter.
     */
    private val host = object : ScreenHost(payload(), intArrayOf(), true) {
        override fun selectItems(origin: SelectionOrigin, keys: List<ItemId>) {}
        override fun getItems(): List<ViewItem> = rows
    }

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun switchingScreensDetachesTheOldAndShowsTheNewAndGuardsAgainstReentry() {
        modes.host = host
        // The host is both the home host and the current screen, and it is attached by hand so
        // that the reset has something to detach.
        modes.currentScreen = host
        host.attach()

        assertTrue(modes.resetScreen())
        val all = modes.currentScreen
        assertEquals(SearchMode.ALL, modes.stateView.value)
        assertFalse(host in display.attachedScreens || host in feed.listeners)
        // Leaving a screen cancels its coroutine scope.
        assertFalse(host.scope.isActive)
        assertTrue(all in display.attachedScreens && all in feed.listeners)
        assertSame(all, decorations.decorated.value)
        // The same screen again (same key) changes nothing.
        assertFalse(modes.resetScreen())

        // showHost switches back to HOME with the host's rows and detaches the ALL screen in turn.
        assertTrue(modes.showHost())
        assertEquals(SearchMode.HOME, modes.state)
        assertEquals(rows, modes.adapter.items)
        assertFalse(all in display.attachedScreens)

        // A screen that switches screens while it attaches hits the re-entry guard.
        val search = object : ScreenState(payload(), SearchMode.SEARCH, intArrayOf(), true, null) {
            override fun attach() {
                super.attach()
                screenManager.resetScreen()
            }
        }
        val error = assertThrows(IllegalArgumentException::class.java) { modes.setCurrentScreen(search) }
        assertEquals("Updated screen during screen transition", error.message)
    }
}
