/*
 * Wraps a body-text function as the 2xx callback of HttpApiClient.executeWithFallback, reading the
 * body through HttpApiClient.readBody and passing it to mapper.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

public final class SuccessBodyMapper extends Lambda implements Function1 {
    public final Function1 mapper;

    public SuccessBodyMapper(Function1 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        return HttpApiClient.readBody((Response) o, this.mapper);
    }
}
