package app.di;

/**
 * The lock-screen action (LockScreenController): double-tap to lock, through the accessibility
 * LockScreenService or, on the root workaround, through a root shell. The settings screen
 * (FeaturesPreferenceScreen) and the home screen's double-tap (TapSlopTracker) use it.
 */
public interface LockScreenApi extends FlagSource {

    /** The stored LOCK_SCREEN_ACTION_ENABLED pref. */
    boolean readActionEnabled();

    /** Whether locking goes without root (the accessibility service) or the root workaround is on. */
    boolean usesWorkaround();

    /** Flips the stored USE_LOCK_SCREEN_WORKAROUND pref. */
    void toggleWorkaround();

    /** Locks if the action is enabled and the current home mode allows it. */
    boolean shouldLock();

    /** Locks now, or shows the dialog that explains what is missing. */
    boolean tryLock();

    /** Asks the user to turn the accessibility service on. */
    void showEnableDialog();

    boolean isSupported();

    /** What the settings switch shows: the stored action pref. */
    @Override
    default boolean isEnabled() {
        return readActionEnabled();
    }

    /** False only where the action needs root, and the settings summary says so. */
    default boolean worksWithoutRoot() {
        return usesWorkaround();
    }

    /** Turning the action on without root first needs the accessibility service enabled. */
    default void requestPermission() {
        showEnableDialog();
    }
}
