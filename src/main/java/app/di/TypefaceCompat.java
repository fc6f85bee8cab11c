/*
 * Builds Typeface objects from parsed font-family resources, using a version-specific
 * implementation picked once at class load. Provider entries first try a named system family, then
 * go through FontCache. Blocking requests load on the calling thread or wait on FontCache's
 * executor. Non-blocking requests queue a reply per cache key, so concurrent requests for one key
 * share a single load. File-family entries and XML resources go straight to the chosen
 * implementation, and non-null results that reach the end of either method are stored in a
 * 16-entry LRU cache under the key from createKey.
 */
package app.di;

import androidx.collection.LruCache;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TypefaceCompat {
    public static TypefaceCompatBaseImpl sImpl;
    public static final LruCache<String, Typeface> sTypefaceCache;

    static {
        // The first matching branch wins, checked from the newest API level down; on API 24 and 25
        // the API 24 implementation is taken only when isUsable() is true, otherwise the base
        // implementation is used.
        if (Build.VERSION.SDK_INT >= 29) {
            sImpl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            sImpl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            sImpl = new TypefaceCompatApi26Impl();
        } else if (Build.VERSION.SDK_INT >= 24 && TypefaceCompatApi24Impl.isUsable()) {
            sImpl = new TypefaceCompatApi24Impl();
        } else {
            sImpl = new TypefaceCompatBaseImpl();
        }
        // LruCache with a max size of 16 and the default sizeOf counts one per entry, so at most
        // 16 typefaces are kept and the least recently used one is evicted first.
        sTypefaceCache = new LruCache<>(16);
    }

    /**
     * Holds the caller's FontCallback, which may be null, so it can travel as a
     * FontRequestCallback through the delivery tasks.
     */
    public static class CallbackWrapper extends FontsContractCompat.FontRequestCallback {
        public ResourcesCompat.FontCallback mCallback;

        public CallbackWrapper(ResourcesCompat.FontCallback callback) {
            mCallback = callback;
        }
    }

    /**
     * Returns the typeface only when it is available synchronously; a non-blocking provider
     * request that misses FontCache returns null and reports through fontCallback later, and a
     * duplicate of a request already in flight also returns null.
     */
    public static Typeface createFromFontFamily(Context context, FontResourcesParserCompat.FamilyResourceEntry entry,
                Resources resources, int id,
                String path, int cookie, int style,
                ResourcesCompat.FontCallback fontCallback,
                Handler handler,
                boolean isRequestFromLayoutInflator) {
        Typeface typeface = null;

        if (entry instanceof FontResourcesParserCompat.ProviderResourceEntry) {
            Typeface systemTypeface = null;
            FontResourcesParserCompat.ProviderResourceEntry providerEntry = (FontResourcesParserCompat.ProviderResourceEntry)entry;
            if (providerEntry.getSystemFontFamilyName() != null && !providerEntry.getSystemFontFamilyName().isEmpty()) {
                // A named system family is used directly unless it resolves to the default typeface.
                Typeface t = Typeface.create(providerEntry.getSystemFontFamilyName(), Typeface.NORMAL);
                Typeface dt = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                if (t != null && !t.equals(dt)) {
                    systemTypeface = t;
                }
            }

            // A system hit returns early, so it is reported to the callback but never stored in
            // sTypefaceCache.
            if (systemTypeface != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(systemTypeface, handler);
                }
                return systemTypeface;
            }

            boolean isBlocking;
            int timeout;
            // Inflater requests follow the entry's fetch strategy and timeout; other requests
            // block exactly when there is no callback to notify, and then wait with no time limit.
            if (isRequestFromLayoutInflator) {
                isBlocking = providerEntry.getFetchStrategy() == FontResourcesParserCompat.FETCH_STRATEGY_BLOCKING;
                timeout = providerEntry.getTimeout();
            } else {
                isBlocking = fontCallback == null;
                timeout = FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE;
            }

            Handler newHandler = ResourcesCompat.FontCallback.getHandler(handler);
            CallbackWrapper wrapper = new CallbackWrapper(fontCallback);
            FontRequest family = providerEntry.getRequest();
            DeliveryHandler deliveryHandler = new DeliveryHandler(wrapper, newHandler);
            String key;
            Typeface cachedTypeface;
            if (isBlocking) {
                // The FontCache key joins the request identifier and the style, so style 1 gives
                // the identifier followed by "-1", and the same font in another style is loaded
                // separately.
                key = family.getIdentifier() + "-" + style;

                cachedTypeface = FontCache.sCache.get(key);
                if (cachedTypeface != null) {
                    // A FontCache hit is returned at once and is also delivered to the callback by
                    // posting to newHandler.
                    newHandler.post(new DeliverTypefaceTask(deliveryHandler, wrapper, cachedTypeface));
                    typeface = cachedTypeface;
                } else if (timeout == FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE) {
                    // With no timeout the font is loaded on the calling thread.
                    FontCache.LoadResult loadResult = FontCache.loadFont(key, context, family, style);
                    deliveryHandler.onDeliverResult(loadResult);
                    typeface = loadResult.typeface;
                } else {
                    try {
                        // Otherwise the load runs on FontCache's executor and the caller waits at
                        // most timeout milliseconds.
                        Future future = FontCache.sExecutor.submit(new SyncLoadTask(key, context, family, style));
                        Object result;
                        try {
                            result = future.get(timeout, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            // A timeout is rethrown as InterruptedException so the catch below
                            // handles it like an interrupt; an ExecutionException instead escapes
                            // the method as a RuntimeException.
                            throw new InterruptedException("timeout");
                        }
                        FontCache.LoadResult loadResult = (FontCache.LoadResult) result;
                        deliveryHandler.onDeliverResult(loadResult);
                        typeface = loadResult.typeface;
                    } catch (InterruptedException e) {
                        FontsContractCompat.FontRequestCallback callback = deliveryHandler.callback;
                        // On interrupt or timeout a failure is posted to the callback and typeface
                        // stays null, so nothing is cached.
                        deliveryHandler.handler.post(new DeliverFailureTask(deliveryHandler, callback, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR));
                    }
                }
            } else {
                key = family.getIdentifier() + "-" + style;
                cachedTypeface = FontCache.sCache.get(key);
                if (cachedTypeface != null) {
                    newHandler.post(new DeliverTypefaceTask(deliveryHandler, wrapper, cachedTypeface));
                    typeface = cachedTypeface;
                } else {
                    Consumer<FontCache.LoadResult> reply = new PendingReply(deliveryHandler);
                    Object lock = FontCache.sLock;
                    // Holding the lock makes checking and registering the pending list one atomic
                    // step, so only the first request for a key starts a load.
                    synchronized (lock) {
                        ArrayList<Consumer<FontCache.LoadResult>> pendingReplies = FontCache.sPendingReplies.getOrDefault(key, null);
                        if (pendingReplies != null) {
                            pendingReplies.add(reply);
                            // A load for this key is already running, so this reply joins its list
                            // and the method returns null without caching anything.
                            return null;
                        }
                        ArrayList replies = new ArrayList();
                        replies.add(reply);
                        FontCache.sPendingReplies.put(key, replies);
                    }
                    // Results are posted to the current thread's looper, or to the main looper
                    // when this thread has none.
                    ReplyTask task = new ReplyTask<>(Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler(), new AsyncLoadTask(key, context, family, style), new PendingRemover(key));
                    FontCache.sExecutor.execute(task);
                }
            }
        } else {
            // Any entry that is not a ProviderResourceEntry is cast to FontFamilyFilesResourceEntry;
            // any other subtype throws ClassCastException.
            typeface = TypefaceCompat.sImpl.createFromFontFamilyFilesResourceEntry(context, (FontResourcesParserCompat.FontFamilyFilesResourceEntry)entry, resources, style);
            // Both outcomes are posted through handler rather than being called directly.
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    fontCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR, handler);
                }
            }
        }

        if (typeface != null) {
            // Stored under the resource-based key from createKey, not under the FontCache key.
            sTypefaceCache.put(createKey(resources, id, path, cookie, style), typeface);
        }

        return typeface;
    }

    /**
     * Joins package name, path, cookie, id and style with dashes; for package pkg, path
     * res/font/a.xml, cookie 0, id 7 and style 1 it gives "pkg-res/font/a.xml-0-7-1", and an
     * unknown id makes getResourcePackageName throw Resources.NotFoundException.
     */
    public static String createKey(Resources resources, int id, String str, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + str + '-' + cookie + '-' + id + '-' + style;
    }

    public static Typeface createFromResources(Context context, Resources resources, int id, String str, int cookie, int style) {
        // Uses the same key format as createFromFontFamily, so both methods fill shared
        // sTypefaceCache entries; a null result is not cached.
        Typeface typeface = sImpl.createFromResourcesFamilyXml(context, resources, id, str, style);
        if (typeface != null) {
            sTypefaceCache.put(createKey(resources, id, str, cookie, style), typeface);
        }
        return typeface;
    }
}
