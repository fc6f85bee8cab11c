// Stand-in for the font request worker's timed (blocking) load callable in androidx.core (package-private):
// loads the requested font through FontCache.
package app.di;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public class SyncLoadTask implements Callable<FontCache.LoadResult> {
    public final String key;
    public final Context context;
    public final FontRequest request;
    public final int style;

    public SyncLoadTask(String key, Context context, FontRequest request, int style) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public FontCache.LoadResult call() {
        return FontCache.loadFont(key, context, request, style);
    }
}
