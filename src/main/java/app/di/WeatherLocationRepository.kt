package app.di

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Where the weather widget's location comes from and where it is kept: the device's last known
 * location, its reverse-geocoded address and the saved latitude, longitude and place name.
 */
class WeatherLocationRepository(
    val context: Context,
    val preferences: SharedPreferences,
    /** The reverse geocoder, made once for the repository. */
    val geocoder: Geocoder = Geocoder(context)
) {

    /** The user's haptic feedback setting, read when the result is shown. */
    val hapticFeedback = HapticFeedback()

    inner class HapticFeedback {
        fun isEnabled(): Boolean = preferences.getBoolean(KEY_HAPTIC_FEEDBACK, true)
    }

    /**
     * The newest location the device already has, without waiting for a new fix: from every
     * enabled provider when [anyProvider], else from GPS only. The activity's location service is
     * used while it is alive. Null without a location or without the location permission.
     */
    fun fetchCachedLocation(activityRef: WeakReference<Activity>, anyProvider: Boolean): Location? {
        val manager = ResourceUtils.getSystemService(activityRef.get() ?: context, LocationManager::class.java)
            ?: return null
        val providers = if (anyProvider) manager.getProviders(true) else listOf(LocationManager.GPS_PROVIDER)
        return providers.mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    /** The address at the coordinates, or null when no geocoder is present or the lookup fails. */
    @Suppress("DEPRECATION")
    fun geocode(latitude: Double, longitude: Double): Address? {
        if (!Geocoder.isPresent()) return null
        return try {
            geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Saves the weather location with the place name shown for it. */
    fun saveLocation(latitude: Double, longitude: Double, name: String?) {
        preferences.edit()
            .putString(KEY_LATITUDE, latitude.toString())
            .putString(KEY_LONGITUDE, longitude.toString())
            .putString(KEY_NAME, name)
            .apply()
    }

    /** Saves a location that has no address: its coordinates only, without a place name. */
    fun updateFallback(location: Location) {
        saveLocation(location.latitude, location.longitude, null)
    }

    companion object {
        const val KEY_LATITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LATITUDE"
        const val KEY_LONGITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LONGITUDE"
        const val KEY_NAME = "dralalio.launcher.key.WEATHER_LOCATION_NAME"
        const val KEY_HAPTIC_FEEDBACK = "dralalio.launcher.key.ALLOW_HAPTIC_FEEDBACK"
    }
}
