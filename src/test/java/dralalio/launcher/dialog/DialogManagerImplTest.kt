/*
 * Tests DialogManagerImpl against a real AppCompatActivity host that implements DialogRequest,
 * under Robolectric with the main looper driven by hand. HostActivity accepts dialogs of
 * hostPriority, records each DialogResult it is handed and shows it. setUp builds the manager on a
 * main-immediate scope with a SupervisorJob and attaches the host. The tests open or await
 * dialogs, call idle so posted work reaches the host, then check manager.current, the host's
 * window list and the awaited answers. tearDown cancels the scope, which ends any await still
 * pending, and stops Koin.
 */
package dralalio.launcher.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.di.TitledDialogWindow
import app.di.DialogInterface
import app.di.DialogPriority
import app.di.DialogRequest
import app.di.DialogResult
import app.di.DialogScope
import app.di.DisplayScale
import app.di.TitledDialog
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.di.saveShot
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An activity that takes the dialogs of one priority and shows each window it is handed. */
class HostActivity : AppCompatActivity(), DialogRequest {
    /**
     * The priority this host accepts; the manager reads it through priority().
     */
    var hostPriority = DialogPriority.NORMAL
    /**
     * Every window handed to this host, in order; tests read the single one or the last one.
     */
    val windows = mutableListOf<DialogResult<out DialogScope>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, because AppCompat reads it while setting up
        // the activity.
        setTheme(R.style.Theme_Launcher)
        super.onCreate(savedInstanceState)
    }

    override fun priority(): DialogPriority = hostPriority

    /**
     * Each window is recorded first, then shown.
     */
    override fun complete(result: DialogResult<out DialogScope>) {
        windows += result
        result.show()
    }

    override val environment: Context get() = this
}

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialogManagerImplTest {
    private lateinit var host: HostActivity
    private lateinit var scope: CoroutineScope
    private lateinit var manager: DialogManagerImpl

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // SupervisorJob keeps one failed child from cancelling the others;
        // Dispatchers.Main.immediate runs a coroutine started on the main thread right away
        // instead of posting it.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        manager = DialogManagerImpl(host, scope, DisplayScale(host))
        manager.attach(host)
    }

    @After
    fun tearDown() {
        scope.cancel()
        GlobalContext.stopKoin()
    }

    /**
     * Runs everything posted to the main looper up to the current fake time, without moving the
     * clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast requires the manager to pass a TitledDialog.DialogContentBuilder; when answer is
     * given, a positive button with that label is added.
     */
    private fun titled(title: String, answer: String? = null): (app.di.ViewDsl) -> Unit = { dsl ->
        val builder = dsl as TitledDialog.DialogContentBuilder
        builder.setTitle(title)
        if (answer != null) builder.setPositiveButton(answer, null, false, false) { }
    }

    /**
     * Depth-first search collecting every Button under view.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun shownDialogBecomesCurrentAndItsChoiceIsTheAnswer() {
        // async keeps the answer for later; getCompleted throws if it has not yet arrived.
        val answer = scope.async { manager.awaitDialog(true, null, titled("Delete?", "Yes")) }
        idle()
        val dialog = manager.current!!
        assertTrue(manager.isShowing())
        val window = host.windows.single() as TitledDialogWindow
        assertSame(dialog, window.dialog)
        saveShot("dialog-manager")
        // single fails unless exactly one button reads Yes; clicking it completes the await with
        // the positive answer.
        buttons(window.view).single { it.text.toString() == "Yes" }.performClick()
        idle()
        assertEquals(DialogInterface.POSITIVE, answer.getCompleted())
        assertNull(manager.current)
    }

    @Test
    fun unansweredDialogsTimeOutWithNoAnswer() {
        val answer = scope.async { manager.awaitDialog(true, null, titled("Wait")) }
        idle()
        // Moving the looper's clock five minutes ahead fires any pending timeout, so the
        // unanswered dialog resolves to NEUTRAL and current clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(DialogInterface.NEUTRAL, answer.getCompleted())
        assertNull(manager.current)

        val ids = scope.async { manager.awaitSheet<String> { it.title = "Pick" } }
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // A sheet that times out answers with an empty set of ids.
        assertEquals(emptySet<String>(), ids.getCompleted())
    }

    @Test
    fun closingTheCurrentDialogBringsBackTheOneItReplacedUnlessTheStackIsCleared() {
        // Opening the second dialog makes it current in place of the first, which is kept behind
        // it.
        val first = manager.openDialog(true, null, titled("First"))
        val second = manager.openDialog(true, null, titled("Second"))
        idle()
        assertSame(second, manager.current)
        // closeCurrent(false) closes only the top dialog, so the first comes back and its window
        // is handed to the host again.
        assertTrue(manager.closeCurrent(false))
        idle()
        assertSame(first, manager.current)
        assertSame(first, host.windows.last().dialog)

        manager.openDialog(true, null, titled("Third"))
        // Passing true clears the whole stack, so nothing comes back and current is null.
        assertTrue(manager.closeFor(host, true))
        assertNull(manager.current)
    }

    @Test
    fun hostTakesOnlyDialogsOfItsOwnPriority() {
        // The host accepts NORMAL, so a HIGH dialog is never handed to it.
        manager.openDialog(true, DialogPriority.HIGH, titled("Urgent"))
        idle()
        assertTrue(host.windows.isEmpty())
        // Closing for another priority than the current dialog's closes nothing.
        assertEquals(false, manager.close(null, false, DialogPriority.NORMAL))

        // A dialog of the host's own priority is handed over at once.
        val normal = manager.openDialog(true, DialogPriority.NORMAL, titled("Normal"))
        idle()
        assertSame(normal, host.windows.single().dialog)
    }
}
