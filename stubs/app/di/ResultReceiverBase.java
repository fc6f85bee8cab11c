// Stand-in for the obfuscated Play Core asset-delivery service callback base (not served by any registry
// here): it keeps the service and the handler waiting for the answer that onResult brings.
package app.di;

import android.os.Bundle;

public abstract class ResultReceiverBase {
    public final ChunkService service;
    public final ChunkHandler handler;

    public ResultReceiverBase(ChunkService service, ChunkHandler handler) {
        this.service = service;
        this.handler = handler;
    }

    public abstract void onResult(Bundle result, Bundle data);
}
