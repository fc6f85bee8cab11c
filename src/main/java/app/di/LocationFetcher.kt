/*
 * Turns a one-off GPS location request into a suspending call that resumes with the first location
 * delivered. When BuildFlags.supportsCurrentLocation is true, it uses getCurrentLocation with a
 * CancellationSignal, and the result arrives through a Consumer. Otherwise it registers a listener
 * that unregisters itself after the first update. In both paths, cancelling the coroutine runs a
 * handler that stops the pending request so the manager drops its reference.
 */
package app.di

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CancellationSignal
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

object LocationFetcher {

    /**
     * Resumes with whatever getCurrentLocation delivers, which the platform reports as null when
     * no fix could be obtained.
     */
    private class LocationResultConsumer(
        private val continuation: CancellableContinuation<Location?>
    ) : Consumer<Location?> {
        override fun accept(location: Location?) {
            continuation.resume(location)
        }
    }

    private class SingleLocationListener(
        private val manager: LocationManager,
        private val continuation: CancellableContinuation<Location?>
    ) : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Unregisters before resuming so that later updates do not reach a continuation that
            // has already resumed.
            manager.removeUpdates(this)
            continuation.resume(location)
        }
    }

    /**
     * The caller needs location permission for the GPS provider; the result is null only on the
     * getCurrentLocation path.
     */
    suspend fun fetchLocation(locationManager: LocationManager): Location? =
        suspendCancellableCoroutine { suspendable ->
            if (BuildFlags.supportsCurrentLocation) {
                val signal = CancellationSignal()
                locationManager.getCurrentLocation(
                    LocationManager.GPS_PROVIDER,
                    signal,
                    Dispatchers.Main.asExecutor(),
                    LocationResultConsumer(suspendable)
                )
                // If the coroutine is cancelled, cancelling the signal aborts the pending platform
                // request.
                suspendable.invokeOnCancellation(CancelSignalOnCancel(signal))
            } else {
                val listener = SingleLocationListener(locationManager, suspendable)
                // A 500 ms minimum interval with 0 metres minimum distance lets the first fix
                // through immediately.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500L, 0f, listener)
                // If the coroutine is cancelled before a fix arrives, the listener is removed
                // here, because only onLocationChanged would otherwise remove it.
                suspendable.invokeOnCancellation(UnregisterLocationOnCancel(locationManager, listener))
            }
        }

    private class CancelSignalOnCancel(private val signal: CancellationSignal) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            signal.cancel()
        }
    }

    private class UnregisterLocationOnCancel(
        private val manager: LocationManager,
        private val listener: SingleLocationListener
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            manager.removeUpdates(listener)
        }
    }
}
