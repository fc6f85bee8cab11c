// Stand-in for CallbackWithHandler's success runnable in androidx.core (package-private): passes the
// typeface to the request callback.
package app.di;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class DeliverTypefaceTask implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Typeface typeface;

    public DeliverTypefaceTask(DeliveryHandler handler, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
