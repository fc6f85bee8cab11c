/*
 * Builds SelectionSheets in the launcher theme and drives their tiles by clicking the item views.
 * The tests check single-pick answers, switch and radio labels, multi-select answers given on
 * dismiss, and the empty answer DialogManagerImpl.awaitSheet returns after five idle minutes. A
 * proxy DialogManager answers false to boolean queries, and the host DialogRequest is already
 * RESUMED. show runs the suspending buildContent with runBlocking and casts its result to
 * SheetState. scope keeps the main-dispatcher scope of the last test so tearDown can cancel it.
 */
package app.di

import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectionSheetTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher)

    /** The dialog manager stand-in: no dialog stays pinned, so a closed window takes itself down. */
    private val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, _ ->
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DialogManager

    private val options = DialogResult.DialogOptions(manager, DisplayScale(context))

    private val host = object : DialogRequest {
        // createUnsafe skips the main-thread checks of LifecycleRegistry; the state is moved
        // straight to RESUMED.
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun priority(): DialogPriority = DialogPriority.NORMAL
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = this@SelectionSheetTest.context
    }

    /**
     * Set only by the multi-select test; null otherwise, so the cancel in tearDown is skipped.
     */
    private var scope: CoroutineScope? = null

    @After
    fun tearDown() {
        scope?.cancel()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * buildContent suspends, so it runs under runBlocking; the cast is unchecked.
     */
    private fun show(sheet: SelectionSheet<String>): SheetState<String> =
        runBlocking { sheet.buildContent(host) } as SheetState<String>

    @Test
    fun tileClickAnswersItsKey() {
        val answers = mutableListOf<Collection<String>>()
        val sheet = SelectionSheet<String>(context, options) { b ->
            b.title = "Pick one"
            b.addTile(4, "KEY_A", "A", null, null, null, false, true)
            b.addTile(4, "KEY_B", "B", "second", null, null, false, true)
            b.setOnComplete { answers += it }
        }
        val window = show(sheet)
        // Clicking the second tile should complete the sheet with that tile's key.
        window.itemViews[1].performClick()
        // Runs the work the click posted to the main looper, including the completion callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("KEY_B")), answers)
        // Completion also clears the sheet's window reference.
        assertEquals(null, sheet.window)
    }

    @Test
    fun switchAndRadioTilesKeepTheGivenTitleAndSubtitle() {
        val items = SelectionSheet<String>(context, options) { b ->
            b.title = "Settings"
            SelectionSheet.SheetBuilder.addSwitch(b, "S", 0, "Wi-Fi", 0, "On", null, null, true, 0, null)
            SelectionSheet.SheetBuilder.addRadioButtonTileDefaults(b, "R", 0, "Dark", 0, "At night", null, null, false, 0, null)
        }.buildResult().items.filterIsInstance<SheetItems.SelectableItem>()
        assertEquals(listOf("Wi-Fi/On", "Dark/At night"), items.map { "${it.title}/${it.subtitle}" })
    }

    @Test
    fun multiSelectAnswersTheCheckedSetOnCloseAndNothingAfterTheTimeout() {
        val answers = mutableListOf<Collection<String>>()
        val sheet = SelectionSheet<String>(context, options) { b ->
            b.setTitleRes(R.string.button_okay)
            // Clicking items 0 and 2 below leaves only "C" checked, which shows that A starts
            // selected and is toggled off.
            b.addTile(3, "A", "A", null, null, null, true, true)
            b.addTile(3, "B", "B", null, null, null, false, true)
            b.addTile(3, "C", "C", null, null, null, false, true)
            // The callback gets untyped values, so the ids are cast back to the key type.
            SelectionSheet.SheetBuilder.setSelectionCallbackNoWrapDefaults(b, true, { _: Any?, ids: Any? ->
                @Suppress("UNCHECKED_CAST")
                answers += ids as Collection<String>
            }, 0, null)
        }
        val window = show(sheet)
        // Toggles keep the sheet open; dismissing after a change reports the checked set.
        window.itemViews[0].performClick()
        window.itemViews[2].performClick()
        // Toggling reports nothing while the sheet stays open.
        assertEquals(emptyList<Collection<String>>(), answers)
        // Printing the sheet keeps the changed selection.
        sheet.toString()
        window.dismiss()
        // Dismissing reports the set as it stands after both toggles: A off, C on.
        assertEquals(listOf(listOf("C")), answers)

        // Through the dialog manager, nobody answering for five minutes gives the empty set.
        val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
        val dialogs = DialogManagerImpl(context, mainScope, DisplayScale(context))
        // async lets the test inspect the suspended awaitSheet result without blocking the main
        // looper it needs.
        val ids = mainScope.async {
            dialogs.awaitSheet<String> { b ->
                b.title = "Pick"
                b.addTile(3, "A", "A", null, null, null, true, true)
            }
        }
        // Advances the main looper's clock by five minutes with no tile touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // getCompleted throws if the deferred hasn't finished, so this also checks that the
        // timeout ended the wait.
        assertEquals(emptySet<String>(), ids.getCompleted())
    }
}
