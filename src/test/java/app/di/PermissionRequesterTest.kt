/*
 * Tests PermissionRequester on four paths: a permission that is already granted, a request
 * answered through a resumed SettingsActivity, a denied answer that leads to a rationale dialog,
 * and a request that gets no answer. The DialogManager is a java.lang.reflect.Proxy that acts only
 * on openDialog. For that call it runs the dialog's builder on a recording ViewDsl proxy, so
 * dialogCalls holds every DSL method name with its arguments. The requester's environment hands it
 * a weak reference to a plain Activity.
 */
package app.di

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import dralalio.launcher.R
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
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

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A plain resumed Activity is what the requester's environment hands over.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The dialogs the requester builds: each openDialog's builder is run on a recording ViewDsl. */
    private val dialogCalls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Every call on the proxy returns null. For openDialog, the third argument is taken as the
     * dialog's builder lambda and run at once.
     */
    private val dialogs = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(DialogManager::class.java)
    ) { _, method, args ->
        if (method.name == "openDialog") {
            // Each ViewDsl call is recorded as its method name plus its argument list, with an
            // empty list when no arguments were passed.
            val dsl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ViewDsl::class.java)) { _, m, a ->
                dialogCalls += m.name to (a?.toList() ?: emptyList()); null
            } as ViewDsl
            @Suppress("UNCHECKED_CAST")
            (args[2] as (ViewDsl) -> Unit)(dsl)
        }
        null
    } as DialogManager

    /**
     * The AppEnvironment lambda calls its callback straight away with a WeakReference to the test
     * activity.
     */
    private val requester = PermissionRequester(app, AppEnvironment { it(WeakReference(activity)) }, dialogs)

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun grantedPermissionResolvesAtOnce() = runBlocking {
        // Robolectric starts with the permission denied, so the first check is false.
        assertFalse(requester.hasCoarseLocation())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(requester.hasCoarseLocation())
        assertEquals(PermissionBridge.PermissionState.GRANTED, requester.checkCoarseLocation())
        assertTrue(requester.ensurePermission(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.error_unknown))
        // An already granted permission resolves without opening any dialog.
        assertTrue(dialogCalls.isEmpty())
    }

    @Test
    fun grantAnswerFromTheSettingsResolvesTheWait() = runBlocking {
        // The app's bridge asks through the resumed settings window, which hands the answer back.
        val bridge = org.koin.core.context.GlobalContext.get().get<PermissionBridge>() as PermissionRequester
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // async queues the check on runBlocking's single thread. yield lets it run until it
        // suspends, and idling the main looper lets the request reach the resumed settings window.
        val answer = async { bridge.checkPermission(Manifest.permission.READ_CALENDAR) }
        yield()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(settings).lastRequestedPermission
        // The same request code must appear on the request and on the answer that is passed back.
        assertEquals(5406, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_CALENDAR), asked.requestedPermissions.toList())
        // Handing the result to the settings activity resumes the suspended checkPermission with
        // GRANTED.
        settings.onRequestPermissionsResult(5406, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(PermissionBridge.PermissionState.GRANTED, answer.await())
    }

    @Test
    fun deniedForeverGivesTheRationaleDialog() = runBlocking {
        val answer = async { requester.ensurePermission(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.error_unknown) }
        yield()
        // The denial is passed straight to the requester with the matching code and the test
        // activity.
        requester.onRequestPermissionsResult(activity, 5406, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(answer.await())
        val names = dialogCalls.map { it.first }
        // The rationale dialog's message must carry the string resource that was passed to
        // ensurePermission.
        assertTrue(names.toString(), dialogCalls.any { it.first == "setMessage" && R.string.error_unknown in it.second })
        // Either naming of the positive-button call on the DSL is accepted.
        assertTrue(names.toString(), names.any { it.startsWith("positiveButton") || it.startsWith("setPositiveButton") })
    }

    @Test
    fun noAnswerWithinTenSecondsCountsAsDeniedOnce() = runBlocking {
        // This environment never calls its callback, so no activity is handed over.
        // checkPermission waits and then returns DENIED_ONCE, which costs this test at least ten
        // real seconds.
        val requester = PermissionRequester(app, AppEnvironment { }, dialogs)
        val start = System.nanoTime()
        assertEquals(PermissionBridge.PermissionState.DENIED_ONCE, requester.checkPermission(Manifest.permission.READ_CALENDAR))
        assertTrue(System.nanoTime() - start >= 10_000_000_000L)
    }
}
