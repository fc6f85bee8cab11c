// Stand-in for the font request worker's reply consumer in androidx.core (package-private): a request
// that waits for a font in flight gets the result through its DeliveryHandler; no result counts as a
// load error.
package app.di;

import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

public final class PendingReply implements Consumer<FontCache.LoadResult> {
    public final DeliveryHandler handler;

    public PendingReply(DeliveryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(FontCache.LoadResult result) {
        if (result == null) {
            result = new FontCache.LoadResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        handler.onDeliverResult(result);
    }
}
