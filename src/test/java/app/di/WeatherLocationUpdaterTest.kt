/*
 * Tests the weather-location update under Robolectric by feeding a fake GPS fix to the shadow
 * LocationManager, then checking what lands in SharedPreferences and in the loading dialog's
 * header. The fields build a themed context, a private preferences file, the repository under test
 * and a resumed Activity. They also build a DialogManager proxy that does nothing and a
 * DialogRequest host whose lifecycle is already RESUMED, so a dialog window can be built without a
 * real screen. Each test puts a fix in place with locate before the update runs, then pumps the
 * main looper with idleUntil until the work finishes. tearDown stops the global Koin container so
 * the next test starts fresh.
 */
package app.di

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import dralalio.launcher.R
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherLocationUpdaterTest {
    /**
     * Views inflated from this context resolve the launcher theme's attributes rather than the
     * bare application's.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher)
    /**
     * The repository and every assertion below read this same preferences instance, so a value the
     * update saves can be checked directly.
     */
    private val prefs = context.getSharedPreferences("weather_test", Context.MODE_PRIVATE)
    private val repository = WeatherLocationRepository(context, prefs)
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Methods that return a primitive boolean get false, because a null there would throw when
     * unboxed; every other method gets null, so the dialog can call the manager with no effect.
     */
    private val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, _ ->
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DialogManager

    private val host = object : DialogRequest {
        // createUnsafe builds the registry without its main-thread check, and setting RESUMED up
        // front makes this host look active to anything that observes its lifecycle.
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        // The first declared priority, whichever that is; this host only serves to build a window.
        override fun priority(): DialogPriority = DialogPriority.values()[0]
        // Results are dropped, so the host never shows the window itself.
        override fun complete(result: DialogResult<out DialogScope>) = Unit
        override val environment = this@WeatherLocationUpdaterTest.context
    }

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** Gives the device a cached fix at 51.5074, -0.1278 that the launcher may read. */
    private fun locate() {
        // Both permissions are granted, so a check for either fine or coarse location passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = context.getSystemService(LocationManager::class.java)
        // The GPS provider is enabled before the fix is simulated on it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5074; longitude = -0.1278; time = System.currentTimeMillis()
        })
    }

    /**
     * Waits up to about 10 s of wall-clock time. Each round advances the main looper's clock by
     * 100 ms, running whatever was posted in that span, then sleeps 5 ms so background threads can
     * progress. The final assert fails the test if the deadline came first.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /** Runs the update in a loading dialog; returns the header text. */
    private fun update(): String {
        locate()
        // buildContent suspends, hence runBlocking; the cast fails at once if another kind of
        // window comes back.
        val dialog = TitledDialog(context, DialogResult.DialogOptions(manager, DisplayScale(context)), false) { it.setTitle("Location") }
        val window = runBlocking { dialog.buildContent(host) } as TitledDialogWindow
        // Inflated with no parent, this is the view the updater writes its header into and that
        // saveShot captures.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_content_loading_location, null)
        var done = false
        // The update runs in the window's own coroutine scope, and done flips only after it
        // returns, which is what idleUntil waits for.
        window.launch {
            window.updateWeatherLocation(repository, true, WeakReference(activity), true, view)
            done = true
        }
        idleUntil { done }
        // The default is false here, so the assertion fails if the update never writes the flag.
        assertEquals(true, prefs.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false))
        saveShot("weather-location", view)
        // The !! throws if the inflated layout has no header view.
        return view.findViewById<TextView>(R.id.header_text_view)!!.text.toString()
    }

    @Test
    fun geocodedFixIsSavedWithItsPlace() {
        val address = Address(Locale.UK).apply {
            latitude = 51.5; longitude = -0.12; locality = "London"; setAddressLine(0, "London")
        }
        // The shadow geocoder answers every reverse lookup with this single address, so the saved
        // coordinates are the address's 51.5 and -0.12, not the raw fix of 51.5074 and -0.1278.
        shadowOf(repository.geocoder).setFromLocation(listOf(address))
        val shown = update()
        assertEquals("51.5", prefs.getString(WeatherLocationRepository.KEY_LATITUDE, null))
        assertEquals("-0.12", prefs.getString(WeatherLocationRepository.KEY_LONGITUDE, null))
        val name = prefs.getString(WeatherLocationRepository.KEY_NAME, null)
        // The stored name is formatAddress of that address, and the header shows the same string.
        assertEquals(ViewBoundsUtil.formatAddress(address), name)
        assertEquals(name, shown)
    }

    @Test
    fun turningTheWeatherOnSavesTheFixWithoutAddressAsCoordinates() {
        locate()
        // With Pro (this test's own licence), the home-widget sheet's weather switch turns the
        // weather on and shows the loading-location dialog.
        var shown: ((ViewDsl) -> Unit)? = null
        // Stores the content builder passed as the third argument of openDialog and answers every
        // call with null, so the dialog the sheet asks for can be replayed below.
        val dialogs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, method, args ->
            @Suppress("UNCHECKED_CAST")
            if (method.name == "openDialog") shown = args[2] as (ViewDsl) -> Unit
            null
        } as DialogManager
        // Answers isPro with true.
        val pro = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PurchaseCache::class.java)) { _, method, _ ->
            method.name == "isPro"
        } as PurchaseCache
        // With Pro reported, the click turns the weather on before any dialog has been built.
        WeatherLocationClickListener(Session(prefs, dialogs, pro, null, null, null, null)).invoke(activity, null)
        assertTrue(prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false))

        // Replays the captured builder into a real TitledDialog so the loading content actually
        // runs; the !! fails if openDialog was never called.
        val window = runBlocking { TitledDialog(context, DialogResult.DialogOptions(manager, DisplayScale(context)), false, shown!!).buildContent(host) } as TitledDialogWindow
        val header = window.view.findViewById<TextView>(R.id.header_text_view)!!
        // The header stays empty until the update writes into it.
        idleUntil { header.text.isNotEmpty() }
        assertEquals("51.5074", prefs.getString(WeatherLocationRepository.KEY_LATITUDE, null))
        assertEquals("-0.1278", prefs.getString(WeatherLocationRepository.KEY_LONGITUDE, null))
        // No geocoder result is set in this test, so the raw fix is saved as strings and no place
        // name is stored.
        assertNull(prefs.getString(WeatherLocationRepository.KEY_NAME, null))
        // With no place name, the header shows the fix in degrees and minutes with hemisphere
        // letters.
        assertEquals("51\u00b051'N 00\u00b013'W", header.text.toString())
        assertTrue(prefs.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false))
    }
}
