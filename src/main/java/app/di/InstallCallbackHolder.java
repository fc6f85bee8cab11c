/*
 * Bundles an install request's source, the TaskCompletionSource that owns its result, and a
 * callback label always built from one fixed name.
 */
package app.di;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallCallbackHolder extends CallbackBase {

    public final CallbackLabel callback;

    public final RequestSource requestSource;

    public InstallCallbackHolder(RequestSource source, TaskCompletionSource owner, String label) {
        this.requestSource = source;
        this.callback = new CallbackLabel("OnRequestInstallCallback");
        this.owner = owner;
    }

    public final TaskCompletionSource owner;
}
