/*
 * Records a request key together with the elapsed-realtime moment it was created.
 */
package app.di;

import android.os.SystemClock;

import java.util.Objects;

public final class TimedKey {
    public final String key;
    public long startElapsedMillis;

    public TimedKey(RequestInfo requestInfo) {
        this.key = requestInfo.getKeyHolder().getKey();
        Object observer = requestInfo.getObserver();
        // Throws NullPointerException when the request has no observer, so a TimedKey is never
        // created for an unobserved request.
        Objects.requireNonNull(observer);
        // elapsedRealtime counts time spent in deep sleep and ignores wall-clock changes, so
        // durations measured from it stay consistent.
        this.startElapsedMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Takes the key directly instead of reading it from the request's key holder; the observer
     * check still applies.
     */
    public TimedKey(RequestInfo requestInfo, String key, KeySource source) {
        this.key = key;
        Object observer = requestInfo.getObserver();
        Objects.requireNonNull(observer);
        this.startElapsedMillis = SystemClock.elapsedRealtime();
    }
}
