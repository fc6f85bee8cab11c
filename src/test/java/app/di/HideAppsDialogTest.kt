/*
 * Opens HideAppsDialog through a real DialogManagerImpl attached to a HostActivity, presses one of
 * its buttons and checks the outcome. The dialog's HiddenAppsEditor only counts calls, so each
 * press shows whether the editor was opened. After either press the manager must hold no current
 * dialog.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import dralalio.launcher.dialog.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HideAppsDialogTest {
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * Main.immediate runs work at once when already on the main thread; SupervisorJob keeps one
     * failing child from cancelling the others, and tearDown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val manager = DialogManagerImpl(host, scope, DisplayScale(host)).also { it.attach(host) }
    private var editorOpened = 0
    private val hiddenApps = object : HiddenAppsEditor {
        override fun openEditor() { editorOpened++ }
    }

    @After
    fun tearDown() {
        scope.cancel()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Collects every Button in the tree depth first, in child order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Shows the dialog the way the list screen does when there is no hidden app yet, and presses [button]. */
    private fun press(button: Int) {
        // Opens a new dialog on each call, so press can run more than once in one test.
        DialogManager.DialogManagerDefaults.openDialogWithDefaults(manager, false, null, HideAppsDialog(hiddenApps), 3, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The newest window of the host is the dialog just opened.
        val window = host.windows.last() as TitledDialogWindow
        assertEquals(host.getString(R.string.hide_apps_optimize_app_list), window.content.fullTitle.toString())
        saveShot("hide-apps")
        // single fails unless exactly one button carries that text.
        buttons(window.view).single { it.text.toString() == host.getString(button) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.current)
    }

    @Test
    fun hideAppsOpensTheEditorAndCancelLeavesTheListAlone() {
        press(R.string.button_cancel)
        // Cancel leaves the count at 0; the hide button on the second dialog then raises it to 1.
        assertEquals(0, editorOpened)
        press(R.string.hide_apps_title)
        assertEquals(1, editorOpened)
    }
}
