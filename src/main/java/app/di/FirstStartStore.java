package app.di;

/**
 * An observer of the app's visible lifetime, held by HomeActivityLifecycleCallbacks: startUpdates
 * runs when the first of the app's activities starts and stopUpdates when the last one stops, so
 * work such as the clock's tick receiver runs only while the launcher can be seen. Observers that
 * have nothing to start or stop keep the defaults, which do nothing.
 */
public interface FirstStartStore {
    default void startUpdates() {
    }

    default void stopUpdates() {
    }
}
