package app.di;

/**
 * The animated change into the screen a selection opened. Asked to start before its views are
 * ready, it is marked pendingStart and starts once they are (onReady).
 */
public abstract class ScreenTransition {
    public boolean pendingStart;
    public boolean ready;
    /** Whether the change tints the background behind the list (the look settings' tint switch). */
    public boolean enabled = true;

    public boolean isReady() {
        return this.ready;
    }

    /** The views are laid out: a start asked for meanwhile runs now. */
    public void onReady() {
        this.ready = true;
        if (this.pendingStart) {
            this.pendingStart = false;
            start();
        }
    }

    public abstract void start();
}
