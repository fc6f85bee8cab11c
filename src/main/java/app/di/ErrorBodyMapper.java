/*
 * Wraps a body-text function as the non-2xx callback of HttpApiClient.executeWithFallback, reading
 * the body through HttpApiClient.readBody and passing it to onError.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

public final class ErrorBodyMapper extends Lambda implements Function1 {
    public final Function1 onError;

    public ErrorBodyMapper(Function1 onError) {
        super(1);
        this.onError = onError;
    }

    @Override
    public Object invoke(Object o) {
        return HttpApiClient.readBody((Response) o, this.onError);
    }
}
