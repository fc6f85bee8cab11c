// Stand-in for the unidentified library callback that BindingRunnable (a copied library runnable)
// hands to CallbackHandler; no registry serves it.
package app.di;

public interface LaunchCallback {
}
