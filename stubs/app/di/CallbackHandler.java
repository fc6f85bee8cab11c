// Stand-in for the unidentified library handler that BindingRunnable (a copied library runnable)
// starts with a callback; no registry serves it.
package app.di;

public abstract class CallbackHandler {
    public abstract void start(LaunchCallback callback);

    public static void start(CallbackHandler target, LaunchCallback callback) {
        target.start(callback);
    }
}
