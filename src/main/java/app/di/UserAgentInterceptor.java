/*
 * OkHttp interceptor that rebuilds each outgoing request with its User-Agent header set to one
 * fixed string, keeping URL, method, body and tags, then passes the new request down the chain.
 * HttpApiClient registers a single instance built from the app version, SDK level and
 * manufacturer.
 */
package app.di;

import java.io.IOException;
import kotlin.collections.MapsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Map tags;
        // Tags are copied into a fresh map so the rebuilt request shares no mutable map with the
        // original.
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            Map requestTags = request.getTags$okhttp();
            tags = new LinkedHashMap<>(requestTags);
        }
        Headers.Builder headers = request.headers().newBuilder();
        String value = this.userAgent;
        Headers.Companion companion = Headers.Companion;
        companion.of("User-Agent", value);
        // replaces any existing User-Agent header
        headers.removeAll("User-Agent");
        headers.add("User-Agent", value);
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers builtHeaders = headers.build();
        // An empty tag map becomes emptyMap; otherwise a read-only copy is used, so later changes
        // to tags cannot reach the built request.
        Map finalTags = tags.isEmpty() ? MapsKt.emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        return realChain.proceed(new Request(url, method, builtHeaders, body, finalTags));
    }
}
