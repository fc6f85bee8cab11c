package app.di;

import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the coroutine waiting in HttpApiClient.awaitNetwork is cancelled: the network callback
 * it registered is removed again.
 */
public final class CancellationHandler extends Lambda implements Function1 {
    public final HttpApiClient client;
    public final ConnectivityManager.NetworkCallback callback;

    public CancellationHandler(HttpApiClient client, ConnectivityManager.NetworkCallback callback) {
        super(1);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object cause) {
        try {
            client.getConnectivityManager().unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException alreadyUnregistered) {
            // the callback already unregistered itself when a network came up
        }
        return Unit.INSTANCE;
    }
}
