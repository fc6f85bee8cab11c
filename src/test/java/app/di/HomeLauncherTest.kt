/*
 * Checks HomeLauncher's openHomeSettings and retry. openHomeSettings runs on a Recorder, which
 * notes each started intent with FakeActivity's enabled state at that moment, while
 * checkActivities(true) makes starting an intent nothing resolves throw. When the home settings
 * resolve they are the single start and FakeActivity stays untouched; otherwise a HOME intent is
 * started while FakeActivity is enabled, and it is back to its default afterwards. retry runs a
 * body that always throws, to count attempts and see which exceptions escape.
 */
package app.di

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import app.di.HomeLauncher.openHomeSettings
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.BrException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeLauncherTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val fake = ComponentName(app, FakeActivity::class.java)

    /** Records each started intent with FakeActivity's enabled state at that moment. */
    private inner class Recorder : ContextWrapper(app) {
        val started = mutableListOf<Pair<Intent, Int>>()
        // The one-argument form goes through the two-argument one so each start is recorded once.
        override fun startActivity(intent: Intent) = startActivity(intent, null)
        override fun startActivity(intent: Intent, options: Bundle?) {
            // Recorded before the start is passed on, so the state is the one in force during the
            // call.
            started += intent to packageManager.getComponentEnabledSetting(fake)
            super.startActivity(intent, options)
        }
    }

    @Before
    fun onlyResolvableActivitiesStart() {
        // With checking on, starting an intent no activity resolves throws rather than counting as
        // started.
        shadowOf(app).checkActivities(true)
    }

    @After
    fun stopKoin() {
        GlobalContext.stopKoin()
    }

    @Test
    fun startsTheDefaultHomeSettingsWhenTheyResolve() {
        val settings = ComponentName("com.android.settings", "com.android.settings.HomeSettings")
        // A default-category filter for ACTION_HOME_SETTINGS makes the intent resolve to this
        // component.
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_HOME_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val context = Recorder()

        context.openHomeSettings(null)

        assertEquals(listOf(Settings.ACTION_HOME_SETTINGS), context.started.map { it.first.action })
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(fake))
    }

    @Test
    fun enablesFakeActivityAndFiresHomeWhenTheSettingsDoNotResolve() {
        val context = Recorder()

        context.openHomeSettings(null)

        // Only the second of the two recorded starts is inspected.
        assertEquals(2, context.started.size)
        val (home, fakeState) = context.started[1]
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, fakeState)
        // Back to the manifest's disabled default once HOME has been fired.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(fake))
    }

    @Test
    fun retryRetriesOnlyBrExceptionAndSwallowsTheLastOne() = runBlocking {
        val attempts = mutableListOf<Int>()
        // Three attempts numbered 0 to 2, with delays starting at 1 and capped at 2 to keep the
        // test short; the final BrException does not reach runBlocking.
        HomeLauncher.retry<Unit>(maxAttempts = 3, initialDelay = 1, maxDelay = 2) { attempt ->
            attempts += attempt
            throw BrException("failed")
        }
        assertEquals(listOf(0, 1, 2), attempts)

        val other = runCatching {
            // An IllegalStateException is not swallowed: it reaches runCatching.
            HomeLauncher.retry<Unit>(maxAttempts = 3, initialDelay = 1) { throw IllegalStateException() }
        }
        assertTrue(other.exceptionOrNull() is IllegalStateException)
    }
}
