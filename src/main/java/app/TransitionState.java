package app;

/**
 * Whether the home screen is still running its enter animation. Work that would disturb the
 * animation (such as moving the list) waits until it is done.
 */
public final class TransitionState {
    private boolean entering = true;

    public boolean isEntering() {
        return entering;
    }

    /** The enter animation has ended. */
    public void finish() {
        entering = false;
    }

    /** A new enter animation starts (the activity comes back to the front). */
    public void restart() {
        entering = true;
    }
}
