package app.di;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs one of three jobs chosen by kind; subject and argument must have the types that job casts
 * them to.
 */
public final class TaskCallable implements Callable<Object> {
    public final int kind;
    public final Object subject;
    public final Object argument;

    public TaskCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.subject = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.subject;
                String str = (String) this.argument;
                // With caching on, the asset name gets an "asset_" prefix as its key; otherwise a
                // null key is passed.
                if (lottieAnimationView.cacheComposition) {
                    Context context = lottieAnimationView.getContext();
                    Map<String, CacheEntry<CacheKey>> map = CompositionLoader.cache;
                    return CompositionLoader.load(context, str, "asset_" + str);
                }
                Context context2 = lottieAnimationView.getContext();
                return CompositionLoader.load(context2, str, null);
            case 1:
                return CompositionLoader.loadStream((InputStream) this.subject, (String) this.argument);
            default:
                RemoteConfigTask remoteConfigTask = (RemoteConfigTask) this.subject;
                ConfigSettings configSettings = (ConfigSettings) this.argument;
                ConfigMetadataClient metadataClient = remoteConfigTask.store;
                // The lock keeps the two settings from interleaving with other writers; commit
                // writes them before returning.
                synchronized (metadataClient.frcInfoLock) {
                    metadataClient.frcMetadata.edit().putLong("fetch_timeout_in_seconds", configSettings.fetchTimeout).putLong("minimum_fetch_interval_in_seconds", configSettings.minimumFetchInterval).commit();
                }
                return null;
        }
    }
}
