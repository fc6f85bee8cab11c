/*
 * Receives a service result and hands it to the handler, with behaviour chosen by the callback
 * type fixed at construction. Every type registers the handler in the shared registry and logs the
 * call. Only type 0 also reads the chunk file descriptor from the result bundle.
 */
package app.di;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

public final class ChunkDescriptorCallback extends ResultReceiverBase {
    public final int callbackType;
    public ChunkDescriptorCallback(final ChunkService service, final ChunkHandler handler, final int callbackType) {
        super(service, handler);
        this.callbackType = callbackType;
    }
    @Override
    public void onResult(final Bundle result, final Bundle data) {
        // Type 0 is the only case that touches the result bundle; any other value, such as 1 or
        // -1, just registers and logs.
        switch(callbackType){
            case 0:
                ChunkRegistry.instance.register(handler);
                ChunkService.log.debug("onGetChunkFileDescriptor");
                final ParcelFileDescriptor chunkDescriptor = result.getParcelable("chunk_file_descriptor");
                handler.onChunkFileDescriptor(chunkDescriptor);
                return;

            // No descriptor is read here, so the handler receives nothing beyond its registration.
            default:
                ChunkRegistry.instance.register(handler);
                ChunkService.log.debug("onGetChunkFileDescriptor");
                return;

        }
    }
}
