// Stand-in for the obfuscated Play Core asset-delivery callback of the keep-alive call (not served
// by any registry): it keeps the service client and the task source that waits for the answer.
package app.di;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class KeepAliveCallback {
    public final ChunkService service;
    public final TaskCompletionSource source;

    public KeepAliveCallback(ChunkService service, TaskCompletionSource source) {
        this.service = service;
        this.source = source;
    }
}
