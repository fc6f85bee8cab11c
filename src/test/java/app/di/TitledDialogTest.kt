/*
 * Tests TitledDialog built from its DSL block. The checks cover the texts a built window shows,
 * the answer a button click gives, an untitled dialog or a doubly filled button slot being
 * refused, and toggle buttons reporting only a change of state. The tests share a themed context,
 * dialog options over a proxied DialogManager, and a resumed DialogRequest host.
 * buildContent(host) builds the window; buildResult(context) runs the DSL checks. Koin is stopped
 * after each test.
 */
package app.di

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import dralalio.launcher.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TitledDialogTest {
    /**
     * Themed with Theme_Launcher, so the dialog's layouts can resolve the app's theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher)

    /** The dialog manager stand-in of the test: no dialog stays pinned, so a closed window goes. */
    private val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, _ ->
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DialogManager

    /**
     * Passed to each dialog: the proxied manager plus a DisplayScale from the themed context.
     */
    private val options = DialogResult.DialogOptions(manager, DisplayScale(context))

    /**
     * A host whose lifecycle is already RESUMED. It takes the first DialogPriority, ignores
     * completed results, and supplies the themed context.
     */
    private val host = object : DialogRequest {
        // createUnsafe builds a registry without main-thread checks; its state is moved straight
        // to RESUMED.
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun priority(): DialogPriority = DialogPriority.values()[0]
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = this@TitledDialogTest.context
    }

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Collects TextView texts depth-first in child order. Buttons are TextViews, so their labels
     * appear in tree order, as the assertion on the four texts expects.
     */
    private fun texts(view: View): List<CharSequence> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text)

    /**
     * Returns the first Button, depth-first, whose label equals text, or null.
     */
    private fun button(view: View, text: String): Button? =
        if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else (view as? Button)?.takeIf { it.text.toString() == text }

    @Test
    fun builtDialogShowsItsContentAndAButtonClickAnswers() {
        var clicked = false
        var answer: DialogInterface? = null
        // The bridge call's mask 14 is binary 1110. It marks the 7 and the two trues as unset, so
        // they take their defaults. Bit 0 (the text) and bit 4 (the click block) stay clear, so
        // those two arguments are kept.
        val dialog = TitledDialog(context, options, false) { dsl ->
            dsl.setTitle("Delete item?")
            dsl.setMessage(R.string.button_learn_more)
            // The Java callers' bridge: mask 14 keeps only the text and the click block.
            ViewDsl.Defaults.`setPositiveButton$default`(dsl, R.string.button_okay, 7, true, true, { _ -> clicked = true }, 14, null)
            dsl.setCancelButton()
            dsl.setOnItemAction { reason -> answer = reason }
        }
        // buildContent suspends, so runBlocking waits for the window.
        val window = runBlocking { dialog.buildContent(host) } as TitledDialogWindow
        // Title, message, positive button, then cancel: the order setTitle, setMessage and the two
        // button calls gave.
        assertEquals(listOf("Delete item?", "Learn more", "OK", "Cancel"), texts(window.view).map { it.toString() })
        // No secondary text was set for the positive button.
        assertNull(window.content.positiveButtonSecondaryText)

        button(window.view, "OK")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the looper runs, the button's own block has run, and the item action got POSITIVE
        // as the reason.
        assertTrue(clicked)
        assertEquals(DialogInterface.POSITIVE, answer)
    }

    @Test
    fun titleIsRequiredAndEachSlotTakesOneValue() {
        val untitled = TitledDialog(context, options, false) { dsl -> dsl.setMessage("no title") }
        // Without a title, buildResult throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { untitled.buildResult(context) } }

        val twoPositive = TitledDialog(context, options, false) { dsl ->
            dsl.setTitle(R.string.button_enable)
            dsl.setPositiveButton(R.string.button_okay)
            // setToggleAction fills the positive slot a second time after setPositiveButton, so
            // building must throw.
            dsl.setToggleAction(true, {}, {})
        }
        assertThrows(IllegalStateException::class.java) { runBlocking { twoPositive.buildResult(context) } }
    }

    @Test
    fun toggleButtonsReportOnlyAChange() {
        val changes = mutableListOf<Boolean>()
        val dialog = TitledDialog(context, options, false) { dsl ->
            dsl.setTitle("Setting")
            // The initial state is false, so the buttons read "Enable" and "Keep disabled".
            dsl.setToggleAction(false, {}, { changes += it })
        }
        val window = runBlocking { dialog.buildContent(host) } as TitledDialogWindow
        assertEquals("Enable", window.content.positiveButtonText.toString())
        assertEquals("Keep disabled", window.content.negativeButtonText.toString())
        button(window.view, "Keep disabled")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Keeping the state at false is no change, so the change block is never called.
        assertEquals(emptyList<Boolean>(), changes)
        // A second dialog with the same toggle, used for the other button.
        val enable = TitledDialog(context, options, false) { dsl ->
            dsl.setTitle("Setting")
            dsl.setToggleAction(false, {}, { changes += it })
        }
        val window2 = runBlocking { enable.buildContent(host) } as TitledDialogWindow
        button(window2.view, "Enable")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Enable moves the state from false to true, so the block gets exactly one true.
        assertEquals(listOf(true), changes)
    }
}
