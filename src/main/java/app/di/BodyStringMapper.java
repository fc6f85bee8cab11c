/*
 * Adapts a function over a response body's text into a function over an OkHttp Response, for use
 * as the success callback of HttpApiClient.fetchString. It reads the whole body as a string, hands
 * it to the wrapped mapper and returns that mapper's result. A missing body becomes
 * InvalidServerResponse, a read failure becomes ServerConnectionException, and any throwable is
 * rethrown unchanged without being declared.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BodyStringMapper extends Lambda implements Function1 {
    /**
     * Receives the body text; whatever it returns becomes the result of performRequest.
     */
    public final Function1 mapper;

    public BodyStringMapper(Function1 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        try {
            Response response = (Response) o;
            String body;
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                ResponseBody responseBody = response.body();
                // string() consumes the body, so it is read exactly once here; performRequest
                // closes the response afterwards.
                if (responseBody == null || (body = responseBody.string()) == null) {
                    throw new InvalidServerResponse(null, "empty response body");
                }
            } catch (IOException e) {
                throw new ServerConnectionException(e, null, 2);
            }
            return this.mapper.invoke(body);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
