/*
 * Builds HomeActivity and wires a SearchToolbarController to a minimal ListScreenController, then
 * checks that the toolbar slides out when the search field takes keyboard focus and comes back
 * when it loses it. The test also checks where search-action input goes. A proxy DialogManager
 * records the first argument of every closeCurrent call. The current screen implements
 * TextCallback, so whatever text the controller hands on is collected in typed. The payload and
 * modes need each other, so they are linked through lazies that are only read after modes is
 * assigned.
 */
package app.di

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import dralalio.launcher.ui.HomeActivity
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchToolbarControllerTest {
    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun toolbarSlidesWithKeyboardAndInputGoesToTheMatcherOrTheScreen() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val focus = KeyboardFocusState()
        val viewModel = SearchViewModel()
        val loading = mutableListOf<Any?>()
        // Handles every DialogManager method: it records closeCurrent's first argument and
        // otherwise returns a default.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, args ->
            if (method.name == "closeCurrent") loading += args[0]
            // Methods returning a primitive boolean must get false; returning null from the proxy
            // would fail when it is unboxed.
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as DialogManager
        // lateinit, because the payload's lazy needs a reference to modes before the controller
        // exists. The lazy is only read after the assignment below.
        lateinit var modes: ListScreenController
        val payload = ScreenState.Payload(activity, activity.getSharedPreferences("toolbar", 0), lazy { modes }, lazy { focus },
            ScreenDecorationsManager(), FeedRepository(), DisplayScale(activity), NotificationHsiStubBinding())
        modes = ListScreenController(object : ItemHost(kotlinx.coroutines.MainScope()) {}, null, StateStore(), null,
            ScreenFactory(payload, null, null, null, null), ReducerSet(payload, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
            GroupsRepository(), null, null, null, SchedulerRef(), RowViewFactory { parent, _ -> View(parent.context) }, ThemeService(), { _, _ -> }, NotificationAccess(activity))
        val typed = mutableListOf<String>()
        // The screen also implements TextCallback, so the text the controller passes to the screen
        // lands in typed.
        modes.currentScreen = object : ScreenState(payload, SearchMode.SEARCH, intArrayOf(), true, null), TextCallback {
            override fun onTextSelected(text: String) { typed += text }
        }
        // Set only when the lazy CommandMatcher is first evaluated, so it shows whether the
        // controller asked for the matcher at all.
        var matcherAsked = false
        val fonts = FontSet(Typeface.DEFAULT, null, null, Typeface.DEFAULT_BOLD, null, null, null, null, false, 0)
        val controller = SearchToolbarController(activity, activity.rootContent.recycler,
            lazy { matcherAsked = true; CommandMatcher(listOf("lock")) }, repository, viewModel, DisplayScale(activity), modes, focus) { fonts }
        val box = controller.toolbarBox

        // Shown while the keyboard is down; sliding out once it is up, without any scroll.
        controller.animateToolbar = true
        // The list is empty (first visible position -1), so only the keyboard counts.
        controller.hideAfterPosition = -1
        controller.animateToolbarVisibility()
        assertEquals(View.VISIBLE, box.visibility)
        focus.onSearchFocusChanged(true)
        // Lets the slide-out animation run to its end before the box is checked for GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, box.visibility)
        focus.onSearchFocusChanged(false)
        // Losing focus shows the box again at once, without idling the looper.
        assertEquals(View.VISIBLE, box.visibility)

        // The search action asks the command matcher only for "/" input; the text reaches the screen though no
        // query has had results yet.
        val input = controller.searchInput
        // A query without a leading "/" must not touch the matcher.
        input.setText("app")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(matcherAsked)
        input.setText("/lock")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(matcherAsked)
        assertEquals(listOf("app", "/lock"), typed)
        // Each search action closed the current dialog once, passing true.
        assertEquals(listOf(true, true), loading)
    }
}
