/*
 * Connects a failed Play services task to a waiting Kotlin coroutine by resuming the continuation
 * it holds.
 */
package app.di;

import android.location.Location;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.coroutines.Continuation;

public final class LocationFailureHandler implements OnFailureListener {
    public final Continuation<Location> completionSource;

    public LocationFailureHandler(Continuation<? super Location> callback) {
        // The unchecked cast drops the wildcard so resumeWith can be called on the stored
        // continuation.
        this.completionSource = (Continuation<Location>) callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is not passed on; the continuation is resumed with null instead.
        this.completionSource.resumeWith(null);
    }
}
