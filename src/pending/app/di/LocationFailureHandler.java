package app.di;

import android.location.Location;

/**
 * Failure handler that completes the callback with a null location instead of an error.
 */
public final class LocationFailureHandler implements OnFailureListener {
    public final ResultCallback2<Location> completionSource;

    public LocationFailureHandler(ResultCallback2<? super Location> callback) {
        this.completionSource = (ResultCallback2<Location>) callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is dropped, so callers see failure only as a null result.
        this.completionSource.onResult(null);
    }
}
