// Stand-in for the obfuscated Play services runnable that s8oMPqJYIIhibULR2giLNCePL4 posts to the
// manager's handler with a service-binding result (hidden in the library): on success it marks the
// callbacks connected and asks the client for its remote service; otherwise it reports the failure.
package app.di;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceBindingResultTask implements Runnable {
    private final s8oMPqJYIIhibULR2giLNCePL4 callbacks;
    private final ConnectionResult result;

    public ServiceBindingResultTask(s8oMPqJYIIhibULR2giLNCePL4 callbacks, ConnectionResult result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            callbacks.onSignInFailed(result);
            return;
        }
        callbacks.ApCh6S5hH7 = true;
        if (callbacks.vVlsZEXm69AibTY.requiresSignIn()) {
            if (callbacks.wrapqh6eeC7cYltREHY45phFmm != null && callbacks.AI8e9PYlFUVqL9WW != null) {
                callbacks.vVlsZEXm69AibTY.getRemoteService(callbacks.wrapqh6eeC7cYltREHY45phFmm, callbacks.AI8e9PYlFUVqL9WW);
            }
        } else {
            callbacks.vVlsZEXm69AibTY.getRemoteService(null, callbacks.vVlsZEXm69AibTY.getScopesForConnectionlessNonSignIn());
        }
    }
}
