/*
 * Checks that the home screen follows switches stored in shared preferences each time it comes
 * back to the front: the add button, swipe-down search, screen orientation, column count on a
 * large screen and the battery line. The turn extension writes one or more keys under a common
 * prefix, then cycles the activity through pause, stop, start and resume and drains the main
 * looper. Pro status comes from a PurchaseCache registered in Koin, and Koin is stopped after each
 * test.
 */
package dralalio.launcher.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.di.PurchaseCache
import app.di.installLauncherApp
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The features' switches as the home screen reads them each time it shows. */
@RunWith(RobolectricTestRunner::class)
class HomeSwitchesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).setup()

    /** Stores the switches, then the home screen shows again (the user comes back from the settings). */
    private fun ActivityController<HomeActivity>.turn(on: Boolean, vararg keys: String) {
        // Each key gets the dralalio.launcher.key. prefix; with no keys nothing is written and
        // only the activity cycle runs, which the battery test uses to pick up a new Koin module.
        prefs.edit().apply { keys.forEach { putBoolean("dralalio.launcher.key.$it", on) } }.commit()
        // Leaving and returning makes the activity read the switches again as it shows.
        pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSearchButtonTheSwipeDownAndTheRotationFollowTheirSwitches() {
        installLauncherApp(ComponentName("com.example.notes", "com.example.notes.MainActivity"), "Notes")
        val home = start()
        val activity = home.get()
        val list = activity.appDrawer
        // A fixed 480x800 px layout gives the list bounds, so the touches below land inside it.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        // Clearing ends a running search, and says whether one ran.
        fun swipeDownOpensTheSearch(): Boolean {
            // A straight drag down at x=240 from y=100 to y=500, with events at 0, 20 and 40 ms.
            listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 500f).forEachIndexed { i, (action, y) ->
                list.dispatchTouchEvent(MotionEvent.obtain(0, 20L * i, action, 240f, y, 0))
            }
            return activity.searchController.clear()
        }
        assertEquals(View.GONE, activity.addButton.visibility)
        assertFalse(swipeDownOpensTheSearch())
        // With its switches off, this default-size screen is held in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        home.turn(true, "GOOGLE_BUTTON", "HOME_SEARCH", "ALWAYS_ALLOW_LANDSCAPE_MODE")
        assertEquals(View.VISIBLE, activity.addButton.visibility)
        assertTrue(swipeDownOpensTheSearch())
        // Once landscape is allowed, the orientation is left unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    @Test
    @Config(qualifiers = "w900dp-h1200dp")
    fun aLargeScreenMayTurnAndUsesTwoColumnsWhileItsSwitchIsOn() {
        val home = start()
        fun columns() = (home.get().appDrawer.layoutManager as GridLayoutManager).spanCount
        // At 900x1200dp the screen may turn with every switch off, yet it keeps one column until
        // its own switch is on.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.get().requestedOrientation)
        assertEquals(1, columns())
        home.turn(true, "USE_2C_LAYOUT_ON_LARGE_SCREEN")
        assertEquals(2, columns())
    }

    @Test
    fun theBatteryLevelShowsWhileItsSwitchIsOnOnlyWithPro() {
        fun battery(level: Int) = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        // The broadcast is sticky, so level 42 of scale 100 is already there when the home screen
        // starts and reads it.
        app.sendStickyBroadcast(battery(42))
        prefs.edit().putBoolean("dralalio.launcher.key.SHOW_BATTERY", true).commit()
        val home = start()
        val text = home.get().findViewById<TextView>(R.id.home_battery)!!
        // The billing stand-in grants no Pro: the battery stays behind the check.
        assertEquals(View.GONE, text.visibility)

        // This test's own licence grants Pro.
        val pro = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PurchaseCache::class.java)) { _, method, _ ->
            method.name == "isPro"
        } as PurchaseCache
        // The proxy answers each call with whether the method is named isPro, and this module
        // makes later PurchaseCache lookups return it.
        loadKoinModules(module { single { pro } })
        // With no keys, turn only shows the screen again, and the screen now reads Pro from Koin.
        home.turn(true)
        assertEquals(View.VISIBLE, text.visibility)
        // Level 42 on a scale of 100 shows as 42%.
        assertEquals("42%", text.text.toString())
        // A new sticky broadcast updates the text once the looper runs, without showing the screen
        // again.
        app.sendStickyBroadcast(battery(57))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("57%", text.text.toString())

        home.turn(false, "SHOW_BATTERY")
        assertEquals(View.GONE, text.visibility)
    }
}
