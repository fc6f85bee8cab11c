/*
 * Wraps a CallbackHandler.start call with a fixed target and callback, so it can run later through
 * the Runnable interface.
 */
package app.di;

public class BindingRunnable implements Runnable {
    public final CallbackHandler target;
    public final LaunchCallback callback;

    public BindingRunnable(CallbackHandler target, LaunchCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        CallbackHandler.start(target, callback);
    }
}
