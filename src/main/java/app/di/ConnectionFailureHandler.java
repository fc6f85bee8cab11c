package app.di;

import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Error path of HttpApiClient's requests: a status outside 200..299 becomes an HttpException with
 * that status and the error body (if any); failing to read that body is a connection failure.
 */
public final class ConnectionFailureHandler extends Lambda implements Function1 {
    public final HttpApiClient client;

    public ConnectionFailureHandler(HttpApiClient client) {
        super(1);
        this.client = client;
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
                body = responseBody != null ? responseBody.string() : null;
            } catch (IOException e) {
                throw new ServerConnectionException(e, null, 2);
            }
            throw new HttpException(response.code(), body == null || body.isEmpty() ? null : body);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
