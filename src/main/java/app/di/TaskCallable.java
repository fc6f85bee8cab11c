/*
 * Runs one of three background jobs chosen by kind. Kind 0 loads a Lottie composition from an
 * asset, kind 1 parses one from a JSON stream, and any other kind stores Remote Config fetch
 * settings. subject and argument are cast according to kind, so callers must pair them with the
 * matching kind, or the cast throws ClassCastException.
 */
package app.di;

import app.di.lib.LottieCompositionFactory;
import app.di.lib.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.content.Context;

import app.di.lib.LottieAnimationView;
import app.di.lib.ConfigMetadataClient;

import java.io.InputStream;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<Object> {
    public final int kind;
    public final Object subject;
    public final Object argument;

    public TaskCallable(Object subject, Object argument, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.subject;
                String assetName = (String) this.argument;
                // When caching is on, a cache key is built by prefixing the asset name with
                // "asset_". Otherwise null is passed as the key.
                if (lottieAnimationView.cacheComposition) {
                    Context context = lottieAnimationView.getContext();
                    return LottieCompositionFactory.fromAssetSync(context, assetName, "asset_" + assetName);
                }
                Context context2 = lottieAnimationView.getContext();
                return LottieCompositionFactory.fromAssetSync(context2, assetName, null);
            case 1:
                return LottieCompositionFactory.fromJsonInputStreamSync((InputStream) this.subject, (String) this.argument);
            default:
                FirebaseRemoteConfig remoteConfigTask = (FirebaseRemoteConfig) this.subject;
                FirebaseRemoteConfigSettings configSettings = (FirebaseRemoteConfigSettings) this.argument;
                ConfigMetadataClient metadataClient = remoteConfigTask.frcMetadata;
                // The lock makes each pair of settings writes happen as one unit with respect to
                // other holders of frcInfoLock.
                synchronized (metadataClient.frcInfoLock) {
                    metadataClient.frcMetadata.edit().putLong("fetch_timeout_in_seconds", configSettings.getFetchTimeoutInSeconds()).putLong("minimum_fetch_interval_in_seconds", configSettings.getMinimumFetchIntervalInSeconds()).commit();
                }
                // The settings job has no result to return.
                return null;
        }
    }
}
