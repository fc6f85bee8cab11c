// Stand-in for the font request worker's background load callable in androidx.core (package-private):
// the same load as SyncLoadTask, run off the caller's thread.
package app.di;

import android.content.Context;

import androidx.core.provider.FontRequest;

public final class AsyncLoadTask extends SyncLoadTask {
    public AsyncLoadTask(String key, Context context, FontRequest request, int style) {
        super(key, context, request, style);
    }
}
