/*
 * Tests LockScreenController's lock paths: locking through the accessibility service when it runs,
 * and otherwise the dialogs explaining what is missing. It also covers the enable dialog's buttons
 * and the preference they set. A dynamic proxy stands in for DialogManager and records each dialog
 * builder passed to openDialog, so tests can later rebuild the content with TitledDialog and read
 * titles, messages and buttons. The controller runs on an unconfined coroutine scope, so
 * coroutines it launches start on the calling thread. Some dialogs appear only after the main
 * looper is idled.
 */
package app.di

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import dralalio.launcher.R
import dralalio.launcher.lock_screen.LockScreenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class LockScreenControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val context = ContextThemeWrapper(app, R.style.Theme_Launcher)
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /** The dialog builders the controller hands to the dialog manager, in order. */
    private val dialogs = mutableListOf<(ViewDsl) -> Unit>()
    /**
     * Every DialogManager call reaches this handler. openDialog stores its third argument, the
     * builder. Methods returning primitive boolean get false, because a proxy returning null for a
     * primitive throws. All other methods get null.
     */
    private val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, args ->
        @Suppress("UNCHECKED_CAST")
        if (method.name == "openDialog") dialogs += args[2] as (ViewDsl) -> Unit
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DialogManager

    /** Only shouldLock reads the mode provider, and these tests go through tryLock: a bare instance does. */
    private val modes = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
        .allocateInstance(ListScreenController::class.java) as ListScreenController

    private val controller = LockScreenController(
        CoroutineScope(Dispatchers.Unconfined), app, prefs, KeyguardModel(app), modes, manager)

    @After
    fun tearDown() {
        // LockScreenService.instance is static, so it is cleared to stop one test's service from
        // reaching the next.
        LockScreenService.instance = null
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Rebuilds the recorded dialog at index by running its builder against a DialogContentBuilder,
     * whose title, message, layout and button texts the tests then read.
     */
    private fun built(index: Int): TitledDialog.DialogContentBuilder {
        val dialog = TitledDialog(context, DialogResult.DialogOptions(manager, DisplayScale(context)), false, dialogs[index])
        return TitledDialog.DialogContentBuilder(dialog, context).also { dialogs[index](it) }
    }

    @Test
    fun withTheServiceRunningTheLockActionLocksTheScreen() {
        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        // What onServiceConnected does once the system binds the service.
        LockScreenService.instance = WeakReference(service)
        assertTrue(controller.tryLock())
        // The shadow service records global actions: exactly one lock action and no dialog show
        // that the service path was taken.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        assertTrue(dialogs.isEmpty())
    }

    @Test
    fun withoutServiceAndWithoutRootTheUserIsToldWhatIsMissing() {
        // Root workaround on: the root shell fails here, so the enable-service dialog comes after.
        controller.toggleWorkaround()
        assertTrue(controller.usesWorkaround())
        // tryLock reports true although nothing locked; no dialog exists until the main looper is
        // idled.
        assertTrue(controller.tryLock())
        assertTrue(dialogs.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dialogs.size)
        val enable = built(0)
        assertEquals(app.getString(R.string.pref_lock_screen_implementation), enable.titleText.toString())
        assertEquals(
            app.getString(R.string.accessibility_service_disabled_v2) + "\n\n" + app.getString(R.string.accessibility_service_summary_v2),
            enable.message.toString())
        assertEquals(R.layout.dialog_content_enable_setting, enable.contentViewLayoutRes)
        assertEquals(app.getString(R.string.button_i_understand), enable.positiveButtonText.toString())
        assertEquals(app.getString(R.string.button_keep_disabled), enable.negativeButtonText.toString())

        // Without the workaround and the service off: the same dialog at once.
        controller.toggleWorkaround()
        // The second toggle turns the workaround off, and the enable dialog is recorded without
        // any idling.
        assertTrue(controller.tryLock())
        assertEquals(app.getString(R.string.pref_lock_screen_implementation), built(1).titleText.toString())

        // Turned on in the system settings but not running: the broken-service dialog.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, LockScreenService::class.java).flattenToString())
        // The service is listed in ENABLED_ACCESSIBILITY_SERVICES but instance is still null, so
        // the third recorded builder is the broken-service dialog.
        assertTrue(controller.tryLock())
        val broken = built(2)
        assertEquals(app.getString(R.string.accessibility_service_broken_title), broken.titleText.toString())
        assertEquals(app.getString(R.string.accessibility_service_broken_text_explanation), broken.message.toString())
    }

    /**
     * Searches the view tree depth-first for the first Button whose text matches, comparing as
     * strings since the CharSequence types may differ.
     */
    private fun button(view: View, text: CharSequence): Button? =
        if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else (view as? Button)?.takeIf { it.text.toString() == text.toString() }

    /**
     * A minimal DialogRequest: createUnsafe skips the registry's main-thread checks, the lifecycle
     * starts RESUMED, priority is the first enum constant and complete ignores the result.
     */
    private val host = object : DialogRequest {
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun priority(): DialogPriority = DialogPriority.values()[0]
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = this@LockScreenControllerTest.context
    }

    /**
     * Opens the enable dialog, builds its real window from the last recorded builder and clicks
     * the button with the given text. It then idles the main looper so the click's effects land
     * before the assertions.
     */
    private fun click(text: Int) {
        controller.showEnableDialog()
        val dialog = TitledDialog(context, DialogResult.DialogOptions(manager, DisplayScale(context)), false, dialogs.last())
        // buildContent is a suspend function, so runBlocking waits for the built window.
        val window = runBlocking { dialog.buildContent(host) } as TitledDialogWindow
        button(window.view, app.getText(text))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enableDialogButtonsSetTheActionPref() {
        assertFalse(controller.readActionEnabled())
        click(R.string.button_i_understand)
        assertTrue(controller.readActionEnabled())
        // Confirming also starts the system accessibility settings screen.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // With the action enabled, the reopened dialog offers a button_disable button, and
        // clicking it clears the pref again.
        click(R.string.button_disable)
        assertFalse(controller.readActionEnabled())
    }
}
