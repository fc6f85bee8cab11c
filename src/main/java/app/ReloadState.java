package app;

/**
 * A reload asked for while the home screen is in the background is kept here and run when it comes
 * back to the front, so a hidden screen does no list work.
 */
public final class ReloadState {
    private boolean pending;

    public void markPending() {
        pending = true;
    }

    /** True once for each pending reload; clears it. */
    public boolean consumePending() {
        boolean was = pending;
        pending = false;
        return was;
    }
}
