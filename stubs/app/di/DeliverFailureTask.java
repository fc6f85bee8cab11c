// Stand-in for CallbackWithHandler's failure runnable in androidx.core (package-private): passes the
// failure reason to the request callback.
package app.di;

import androidx.core.provider.FontsContractCompat;

public final class DeliverFailureTask implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final int reason;

    public DeliverFailureTask(DeliveryHandler handler, FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
