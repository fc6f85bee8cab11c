// Stand-in for Lottie's composition factory as the copied TaskCallable calls it: the loads hand on to Lottie's
// own; Lottie keeps its task cache private, and the synchronous loads do not go through it, so the cache the
// copy reads here holds nothing.
package app.di.lib;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class LottieCompositionFactory {
    public static final Map<String, LottieTask<LottieComposition>> taskCache = Collections.emptyMap();

    private LottieCompositionFactory() {
    }

    public static LottieResult<LottieComposition> fromAssetSync(Context context, String fileName, String cacheKey) {
        return com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(context, fileName, cacheKey);
    }

    public static LottieResult<LottieComposition> fromJsonInputStreamSync(InputStream stream, String cacheKey) {
        return com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
    }
}
