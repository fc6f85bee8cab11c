package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Applies the client's User-Agent to every outgoing request, replacing whatever the caller set.
 */
public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        new LinkedHashMap<>();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        Map tags;
        // The tags are copied so that the rebuilt request does not share a mutable map with the
        // original.
        if (request.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            Map requestTags = request.tags;
            tags = new LinkedHashMap<>(requestTags);
        }
        Headers.Builder headers = request.headers.newBuilder();
        String value = this.userAgent;
        Headers.Companion companion = Headers.Companion;
        companion.vVlsZEXm69AibTY("User-Agent");
        companion.pnLn5UpPPtF(value, "User-Agent");
        // replaces any existing User-Agent header
        headers.wrapqh6eeC7cYltREHY45phFmm("User-Agent");
        headers.vVlsZEXm69AibTY("User-Agent", value);
        // Request rebuilding needs a URL, so a missing one fails here instead of further down the
        // chain.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers builtHeaders = headers.build();
        byte[] emptyBytes = aeET4b0R5m9.vVlsZEXm69AibTY;
        // An empty tag map becomes the shared empty map; otherwise the request gets an
        // unmodifiable copy.
        Map finalTags = tags.isEmpty() ? WwvnpVVJBuamR8vi8lbqaEn91BD.QLuEY75bGRzk3N
                : Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        return realChain.proceed(new Request(url, method, builtHeaders, body, finalTags));
    }
}
