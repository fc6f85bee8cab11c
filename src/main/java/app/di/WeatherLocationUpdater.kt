/*
 * Finds the device's location, names it and saves it as the weather location, then shows the
 * result in a dialog. The location comes either from the repository's cached lookup or from the
 * system GPS provider with a time limit. A found location is reverse-geocoded off the main thread
 * and saved, or passed to the repository's fallback when no address comes back. The result is then
 * revealed through timed fades, with haptic feedback, before the dialog closes.
 */
package app.di

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.java.KoinJavaComponent

internal suspend fun TitledDialogWindow.updateWeatherLocation(
    repository: WeatherLocationRepository,
    gps: Boolean,
    contextRef: WeakReference<android.app.Activity>,
    dynamic: Boolean,
    view: View
) {
    // Both views must exist in the dialog layout, or the non-null assertions throw.
    val animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)!!
    val headerText = view.findViewById<TextView>(R.id.header_text_view)!!
    val location: Location?
    if (gps) {
        location = repository.fetchCachedLocation(contextRef, true)
    } else {
        val locationManager = ResourceUtils.getSystemService(
            repository.context, LocationManager::class.java
        )
        // The fetch is skipped when the GPS provider is off, and a timeout after 5000 ms yields
        // null, so both cases end in the error text.
        location = if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            withTimeoutOrNull(5000L) { LocationFetcher.fetchLocation(locationManager) }
        } else {
            null
        }
    }

    var locationName: String?
    if (location == null) {
        locationName = null
    } else {
        // The dynamic flag is stored only when some location was found.
        PreferenceWriter.putBoolean(
            repository.preferences,
            "dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC",
            dynamic
        )
        // Geocoding runs on the IO dispatcher so the caller's thread is not blocked.
        val address: Address? = withContext(Dispatchers.IO) {
            repository.geocode(location.latitude, location.longitude)
        }
        if (address != null) {
            repository.saveLocation(
                address.latitude,
                address.longitude,
                ViewBoundsUtil.formatAddress(address)
            )
        } else {
            repository.updateFallback(location)
        }
        locationName = if (address != null) ViewBoundsUtil.formatAddress(address) else null
        // Only a failed geocode reaches this fallback, so the header always has a name once a
        // location exists.
        if (locationName == null) {
            // Fall back to plain coordinates, using a degree sign as decimal separator
            val latitude: Float = location.latitude.toFloat()
            val longitude: Float = location.longitude.toFloat()
            val latitudeSuffix = if (latitude >= 0.0f) "N" else "S"
            val longitudeSuffix = if (longitude >= 0.0f) "E" else "W"
            val format = DecimalFormat("00.00")
            val symbols = format.decimalFormatSymbols
            symbols.decimalSeparator = '\u00b0'
            format.decimalFormatSymbols = symbols
            // For example, latitude 48.8566 and longitude -2.3522 become "48°86'N 02°35'W", where
            // the two fraction digits are hundredths of a degree.
            locationName = format.format(abs(latitude)) + "'" + latitudeSuffix + " " +
                format.format(abs(longitude)) + "'" + longitudeSuffix
        }
    }
    // The fade-out starts only after this pause, and the header text is set only once that fade
    // has finished.
    delay(600L)
    val fadeOut = ActivityOptionsHelper.fadeOut(animationView, 250L)
    AnimatorUtils.await(fadeOut)
    animationView.visibility = View.GONE
    animationView.cancelAnimation()
    headerText.text = locationName ?: context.getText(R.string.error_unknown)
    if (repository.hapticFeedback.isEnabled() && BuildFlags.isAtLeastR) {
        // CONFIRM or REJECT follows whether a location was found, and is sent only on Android R or
        // later.
        headerText.performHapticFeedback(if (location != null) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.REJECT)
    }
    val fadeIn = ActivityOptionsHelper.fadeIn(headerText, 300L)
    AnimatorUtils.await(fadeIn)
    // The result stays on screen for two seconds before the dialog closes.
    delay(2000L)
    (dialog as TitledDialog).close()
    dismiss()
}

/**
 * The weather switch's location step: a loading dialog that asks for the location permission,
 * then finds the device's location and saves it as the weather location, following the device.
 */
fun showWeatherLocationDialog(session: Session, context: Context) {
    // The repository keeps the application context, not the caller's.
    val repository = WeatherLocationRepository(context.applicationContext, session.preferences)
    session.dialogManager.openDialog(false, null) { dialog ->
        dialog.setTitle(R.string.weather_location)
        dialog.setOnTouchAction { view ->
            (KoinJavaComponent.get<PermissionBridge>(PermissionBridge::class.java) as PermissionRequester)
                .checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            // A caller context that is not an Activity gives an empty weak reference here.
            updateWeatherLocation(repository, true, WeakReference(context as? Activity), true, view)
        }
    }
}
