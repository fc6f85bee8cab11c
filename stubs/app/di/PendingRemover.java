// Stand-in for the font request worker's completion consumer in androidx.core (package-private): once
// a font in flight is loaded, takes its waiting replies off the pending list and hands each the result.
package app.di;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class PendingRemover implements Consumer<FontCache.LoadResult> {
    public final String key;

    public PendingRemover(String key) {
        this.key = key;
    }

    @Override
    public void accept(FontCache.LoadResult result) {
        ArrayList<Consumer<FontCache.LoadResult>> replies;
        synchronized (FontCache.sLock) {
            replies = FontCache.sPendingReplies.remove(key);
        }
        if (replies == null) {
            return;
        }
        for (Consumer<FontCache.LoadResult> reply : replies) {
            reply.accept(result);
        }
    }
}
