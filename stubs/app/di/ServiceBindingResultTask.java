// Stand-in for the obfuscated Play services runnable that ClientConnectionCallbacks posts to the
// manager's handler with a service-binding result (hidden in the library): on success it marks the
// callbacks connected and asks the client for its remote service; otherwise it reports the failure.
package app.di;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceBindingResultTask implements Runnable {
    private final ClientConnectionCallbacks callbacks;
    private final ConnectionResult result;

    public ServiceBindingResultTask(ClientConnectionCallbacks callbacks, ConnectionResult result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            callbacks.onSignInFailed(result);
            return;
        }
        callbacks.serviceBound = true;
        if (callbacks.client.requiresSignIn()) {
            if (callbacks.accountAccessor != null && callbacks.scopes != null) {
                callbacks.client.getRemoteService(callbacks.accountAccessor, callbacks.scopes);
            }
        } else {
            callbacks.client.getRemoteService(null, callbacks.client.getScopesForConnectionlessNonSignIn());
        }
    }
}
