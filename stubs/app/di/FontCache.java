// Stand-in for androidx.core's font request worker (androidx.core.provider.FontRequestWorker,
// package-private) as the copied TypefaceCompat uses it: the cache of fetched typefaces, the loading
// thread, the lock and the replies waiting for a font in flight, and the blocking load itself
// through the library's public FontsContractCompat.
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Returns a typeface from the 16-entry cache by key, or else fetches the fonts from the provider,
 * builds the typeface and caches it. Any failure gives a null typeface with a FontRequestCallback
 * reason.
 */
public final class FontCache {
    public static final LruCache<String, Typeface> sCache = new LruCache<>(16);
    /**
     * Threads come from the default factory at normal priority, while androidx's worker names its
     * font thread and runs it at background priority.
     */
    public static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());
    public static final Object sLock = new Object();
    public static final HashMap<String, ArrayList<Consumer<LoadResult>>> sPendingReplies = new HashMap<>();

    /** A typeface (result 0) or a FontRequestCallback failure reason. */
    public static final class LoadResult {
        public final Typeface typeface;
        public final int result;

        public LoadResult(Typeface typeface, int result) {
            this.typeface = typeface;
            this.result = result;
        }
    }

    public static LoadResult loadFont(String key, Context context, FontRequest request, int style) {
        Typeface cached = sCache.get(key);
        if (cached != null) {
            return new LoadResult(cached, 0);
        }
        FontsContractCompat.FontFamilyResult family;
        try {
            family = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new LoadResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        if (family.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            return new LoadResult(null, family.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
                    : FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        FontsContractCompat.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            return new LoadResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
                return new LoadResult(null, code < 0 ? FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : code);
            }
        }
        Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface == null) {
            return new LoadResult(null, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        sCache.put(key, typeface);
        return new LoadResult(typeface, 0);
    }
}
