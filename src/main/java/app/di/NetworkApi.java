package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import okhttp3.Request;

/**
 * The app's access to its backend and to the device's connectivity. Requests run synchronously;
 * failures come out as the ServerConnectionException family of dralalio.launcher.util.
 */
public interface NetworkApi extends RetryPolicy {
    /** Runs the request and hands a 2xx body to mapper; other statuses throw HttpException. */
    <T> T fetchString(Request request, Function1<? super String, ? extends T> mapper);

    /** Suspends until the device has an internet connection. */
    Object awaitNetwork(Continuation<? super Unit> continuation);

    <Out> Out executeDeserialized(Request request, DeserializationStrategy<Out> strategy);

    /** Runs the request for its status only. */
    void sendRequest(Request request);

    /** Maps a 2xx body with onSuccess and any other body with onError. */
    <T> T executeWithFallback(Request request, Function1<? super String, ? extends T> onSuccess, Function1<? super String, ? extends T> onError);

    /** POSTs data as JSON to url and decodes the answer with deserializer. */
    <In, Out> Out postAndDecode(String url, In data, SerializationStrategy<? super In> bodySerializer, DeserializationStrategy<Out> deserializer, String deviceId, String session, boolean authorize);

    /** POSTs data as JSON to url, ignoring the answer's body. */
    <In> void post(String url, In data, SerializationStrategy<? super In> bodySerializer, String deviceId, String session, boolean authorize);

    boolean isOnline();

    /** The backend's base address, which the request paths are put under. */
    String getBaseUrl();

    /** Opens the system's internet (or Wi-Fi) settings. */
    void openNetworkSettings();

    /**
     * Kotlin's default-argument forms. The trailing {@code mask} has a bit set for each argument the
     * caller left at its default: deviceId (16) and session (32) default to none, authorize (64) to
     * false, so no API token is computed unless the caller asks for one.
     */
    final class Client {
        private Client() {}

        public static <In, Out> Out post(NetworkApi api, String url, In data, SerializationStrategy<? super In> bodySerializer, DeserializationStrategy<Out> deserializer, String deviceId, String session, boolean authorize, int mask, Object marker) {
            if ((mask & 16) != 0) {
                deviceId = null;
            }
            if ((mask & 32) != 0) {
                session = null;
            }
            if ((mask & 64) != 0) {
                authorize = false;
            }
            return api.postAndDecode(url, data, bodySerializer, deserializer, deviceId, session, authorize);
        }
    }
}
