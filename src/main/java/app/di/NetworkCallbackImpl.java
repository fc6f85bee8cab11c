package app.di;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Waits for HttpApiClient.awaitNetwork: the first network that becomes available resumes the
 * waiting coroutine on looper's thread and unregisters this callback.
 */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final HttpApiClient client;
    public final Handler handler;
    public final CancellableContinuationImpl continuation;

    public NetworkCallbackImpl(HttpApiClient client, Looper looper, CancellableContinuationImpl continuation) {
        this.client = client;
        this.handler = new Handler(looper);
        this.continuation = continuation;
    }

    @Override
    public void onAvailable(Network network) {
        handler.post(() -> {
            // Several networks may come up at once; only the first one resumes the coroutine.
            if (continuation.isActive()) {
                client.getConnectivityManager().unregisterNetworkCallback(this);
                continuation.resumeWith(Unit.INSTANCE);
            }
        });
    }
}
