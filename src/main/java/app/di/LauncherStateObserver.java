package app.di;

/**
 * The launcher-state side that follows the app's visible lifetime and the remote flags:
 * onDefaultChanged runs when the first of the app's activities starts (the time to re-check
 * whether this app is still the default home app and whether this build is still allowed),
 * onHomeStopped when the last one stops, and refreshVersionBlock when the remote values are
 * handed over. HomeActivityLifecycleCallbacks tells its observers through startUpdates and
 * stopUpdates, which lead here.
 */
public interface LauncherStateObserver extends FirstStartStore, RemoteConfig.Listener {
    void onDefaultChanged();

    void onHomeStopped();

    @Override
    default void startUpdates() {
        onDefaultChanged();
    }

    @Override
    default void stopUpdates() {
        onHomeStopped();
    }
}
