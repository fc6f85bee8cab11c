// Stand-in for the Play Core asset-delivery task source (not served by any registry here) that waits for
// a chunk's file descriptor: it completes the task with the descriptor the service hands back.
package app.di;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChunkHandler {
    private final TaskCompletionSource<ParcelFileDescriptor> source;

    public ChunkHandler(TaskCompletionSource<ParcelFileDescriptor> source) {
        this.source = source;
    }

    public void onChunkFileDescriptor(ParcelFileDescriptor descriptor) {
        source.trySetResult(descriptor);
    }
}
