// Stand-in for androidx.core's CallbackWithHandler (package-private): hands a font load result to
// the request callback on the handler's thread.
package app.di;

import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

public final class DeliveryHandler {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Handler handler;

    public DeliveryHandler(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onDeliverResult(FontCache.LoadResult result) {
        if (result.result == 0) {
            handler.post(new DeliverTypefaceTask(this, callback, result.typeface));
        } else {
            handler.post(new DeliverFailureTask(this, callback, result.result));
        }
    }
}
