package dralalio.launcher.icon.icon_pack

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.di.IconPackManager
import app.di.ShortcutRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApplyIconPackActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun start(packageName: String?) = Robolectric.buildActivity(
        ApplyIconPackActivity::class.java,
        Intent(app, ApplyIconPackActivity::class.java).apply { packageName?.let { putExtra("packageName", it) } }
    ).setup().get()

    /** Lets the assistant's background steps run until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPackAppliedFromItsAppIsSelectedOnceTheUserConfirms() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.pack"
            applicationInfo = ApplicationInfo().apply { packageName = "test.pack"; nonLocalizedLabel = "Test Pack" }
        })
        val activity = start("test.pack")
        val dialogs = koin.get<ShortcutRepository2>()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // the confirmation names the pack; nothing is selected before it is answered
        val manager = koin.get<IconPackManager>()
        assertNull(manager.getIconPackPackage())
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        buttons(window).single { it.text.toString() == app.getString(dralalio.launcher.R.string.button_apply) }.performClick()
        idleUntil { activity.isFinishing }

        assertEquals("test.pack", manager.getIconPackPackage())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(dialogs.current)
    }

    @Test
    fun withoutAnInstalledPackTheActivityClosesWithAnError() {
        val missing = start("not.installed")
        idleUntil { missing.isFinishing }
        assertTrue(missing.isFinishing)
        assertEquals(app.getString(dralalio.launcher.R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertNull(koin.get<IconPackManager>().getIconPackPackage())

        // no package named: it closes at once
        assertTrue(start(null).isFinishing)
    }
}
