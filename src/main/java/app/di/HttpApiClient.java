/*
 * Performs the app's HTTP calls to its backend over OkHttp and reports network state through
 * Android's ConnectivityManager. Every request path funnels into performRequest, which refuses to
 * run for an outdated client, executes the call synchronously, sends 2xx responses to one callback
 * and others to another, then closes the response. buildPostRequest turns data into a JSON POST;
 * fetchString and executeWithFallback read the body text, executeDeserialized decodes it, and post
 * and postAndDecode build and send in one step. isOnline, awaitNetwork, showError and
 * openNetworkSettings cover the offline case, using a ConnectivityManager fetched lazily on first
 * use.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import dralalio.launcher.util.ClientIsOutdatedException;
import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.ServerCannotBeReachedException;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlinx.serialization.SerializationException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.StringFormat;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

public final class HttpApiClient implements NetworkApi {
    public final Context context;
    public final StringFormat serializer;
    public final ClientPolicy policy;
    public final OkHttpClient httpClient;
    /**
     * Filled by ConnectivityManagerProvider on the first getConnectivityManager call, so
     * constructing the client does not touch the system service.
     */
    public final Lazy connectivityManagerLazy;
    /** The backend's address; the setting BACKEND_URL, when set, takes the placeholder's place (read at each request). */
    public static final String DEFAULT_BASE_URL = "https://app-backend.example";
    /**
     * Preference key read by getBaseUrl; when absent, DEFAULT_BASE_URL is returned.
     */
    public static final String KEY_BACKEND_URL = "dralalio.launcher.key.BACKEND_URL";
    /**
     * The package's default preferences file, opened private; getBaseUrl rereads it on every call,
     * so a changed backend URL applies without rebuilding the client.
     */
    public final SharedPreferences settings;

    public HttpApiClient(Context context, StringFormat serializer, ClientPolicy policy) {
        this.context = context;
        this.serializer = serializer;
        this.policy = policy;
        this.settings = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Version name and code that make up the NL/ part of the User-Agent.
        ClientVersion version = new ClientVersion("1.7.8", 708);
        Number sdkInt = Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER;
        String[] parts = new String[3];
        parts[0] = "NL/" + version;
        String none = null;
        String sdkPart;
        if (sdkInt != null) {
            sdkInt.intValue();
            sdkPart = "SDK/" + sdkInt;
        } else {
            sdkPart = null;
        }
        parts[1] = sdkPart;
        parts[2] = manufacturer != null ? Intrinsics.stringPlus("MF/", manufacturer) : none;
        // User agent: "NL/<version> SDK/<sdk> MF/<manufacturer>"
        String userAgent = ArraysKt.joinToString(parts, " ", "", "", -1, "...", null);
        UserAgentInterceptor interceptor = new UserAgentInterceptor(userAgent);
        // Registered as an application interceptor, so every call made through httpClient carries
        // the User-Agent.
        builder.interceptors().add(interceptor);
        this.httpClient = new OkHttpClient(builder);
        final class ConnectivityManagerProvider extends Lambda implements Function0 {
            public ConnectivityManagerProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return (ConnectivityManager) HttpApiClient.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        this.connectivityManagerLazy = LazyKt.lazy(new ConnectivityManagerProvider());
    }

    @Override
    public String getBaseUrl() {
        return this.settings.getString(KEY_BACKEND_URL, DEFAULT_BASE_URL);
    }

    public final ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) this.connectivityManagerLazy.getValue();
    }

    /**
     * Shared by SuccessBodyMapper and ErrorBodyMapper: reads the entire body as text and returns
     * the mapper's result. A null body or null text raises InvalidServerResponse, an IOException
     * while reading becomes ServerConnectionException, and exceptions from the mapper pass through
     * unchanged.
     */
    public static final Object readBody(Response response, Function1 mapper) {
        try {
            String body;
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null || (body = responseBody.string()) == null) {
                    throw new InvalidServerResponse(null, "empty response body");
                }
            } catch (IOException e) {
                throw new ServerConnectionException(e, null, 2);
            }
            return mapper.invoke(body);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public <T> T fetchString(Request request, Function1<? super String, ? extends T> mapper) {
        return (T) performRequest(request, new BodyStringMapper(mapper), new ConnectionFailureHandler(this));
    }

    @Override
    public void showError(DialogManager target, CharSequence descriptor) {
        // The dialog content comes from ConnectionErrorHandler; descriptor may be null.
        DialogManager.DialogManagerDefaults.openDialogWithDefaults(target, false, null, new ConnectionErrorHandler(descriptor, this), 3, null);
    }

    @Override
    public Object awaitNetwork(Continuation<? super Unit> continuation) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Looper mainLooper = Looper.getMainLooper();
        Object result;
        if (isOnline()) {
            result = Unit.INSTANCE;
        } else {
            // Suspends until a network with the internet capability becomes available; returns at
            // once when isOnline already reports true.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
            // Lets the continuation observe cancellation of the caller's job before the callback
            // is registered.
            cancellable.initCancellability();
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            NetworkCallbackImpl callback = new NetworkCallbackImpl(this, mainLooper, cancellable);
            getConnectivityManager().registerNetworkCallback(request, callback);
            // On cancellation CancellationHandler receives the client and the registered callback.
            cancellable.invokeOnCancellation(new CancellationHandler(this, callback));
            // getResult yields COROUTINE_SUSPENDED if nothing has resumed the continuation yet;
            // any other value means it already completed and is reported as Unit.
            result = cancellable.getResult();
            if (result != suspended) {
                result = Unit.INSTANCE;
            }
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a POST whose body is data encoded as JSON with the shared serializer. deviceId and
     * session become X-Device-ID and X-Session headers only when non-null, and authorize adds
     * X-Niagara-APIToken computed from the JSON. The url is used exactly as given; getBaseUrl is
     * not applied here.
     */
    public final <T> Request buildPostRequest(String url, T data, SerializationStrategy<? super T> bodySerializer, String deviceId, String session, boolean authorize) {
        String json = this.serializer.encodeToString(bodySerializer, data);
        MediaType mediaType = ApiContentType.MEDIA_TYPE;
        Charset charset = Charsets.UTF_8;
        // With no charset in the media type, the body is encoded as UTF-8 and "; charset=utf-8" is
        // appended, so a type such as application/json becomes application/json; charset=utf-8; if
        // that string fails to parse, the body is sent with no media type. A charset named in the
        // type is used for encoding instead.
        if (mediaType != null) {
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {
                String withCharset = mediaType + "; charset=utf-8";
                mediaType = null;
                try {
                    mediaType = MediaType.get(withCharset);
                } catch (IllegalArgumentException e) {}
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        RequestBody body = RequestBody.create(bytes, mediaType, 0, length);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (deviceId != null) {
            builder.header("X-Device-ID", deviceId);
        }
        if (session != null) {
            builder.header("X-Session", session);
        }
        if (authorize) {
            // The token input is always the JSON's UTF-8 bytes, while the body uses charset; the
            // two differ only when the media type names another charset.
            builder.header("X-Niagara-APIToken",
                    yQwQUZ4xfvM8mz437hJkcaw.vUCeuWLsPJwzRvdWcx(json.getBytes(Charsets.UTF_8)).toString());
        }
        builder.method("POST", body);
        return builder.build();
    }

    @Override
    public <Out> Out executeDeserialized(Request request, DeserializationStrategy<Out> strategy) {
        final class ResponseDeserializer extends Lambda implements Function1 {
            public ResponseDeserializer() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                try {
                    String body = (String) o;
                    try {
                        return HttpApiClient.this.serializer.decodeFromString(strategy, body);
                    } catch (SerializationException e) {
                        throw new InvalidServerResponse(e, null, 2);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            private <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
                throw (E) thrown;
            }
        }
        return (Out) fetchString(request, new ResponseDeserializer());
    }

    @Override
    public void sendRequest(Request request) {
        // ResponseDiscarder ignores 2xx replies, so their body is never read; non-2xx replies
        // still go to ConnectionFailureHandler.
        performRequest(request, ResponseDiscarder.INSTANCE, new ConnectionFailureHandler(this));
    }

    @Override
    public <T> T executeWithFallback(Request request, Function1<? super String, ? extends T> onSuccess, Function1<? super String, ? extends T> onError) {
        return (T) performRequest(request, new SuccessBodyMapper(onSuccess), new ErrorBodyMapper(onError));
    }

    @Override
    public <In, Out> Out postAndDecode(String url, In data, SerializationStrategy<? super In> bodySerializer, DeserializationStrategy<Out> deserializer, String deviceId, String session, boolean authorize) {
        return executeDeserialized(buildPostRequest(url, data, bodySerializer, deviceId, session, authorize), deserializer);
    }

    @Override
    public <In> void post(String url, In data, SerializationStrategy<? super In> bodySerializer, String deviceId, String session, boolean authorize) {
        sendRequest(buildPostRequest(url, data, bodySerializer, deviceId, session, authorize));
    }

    @Override
    public boolean isOnline() {
        boolean online = false;
        if (BuildFlags.IS_Q) {
            try {
                NetworkCapabilities capabilities = getConnectivityManager().getNetworkCapabilities(getConnectivityManager().getActiveNetwork());
                // A null capabilities object, as for no active network, leaves online false.
                if (capabilities != null) {
                    online = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
                return online;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
            Integer type = activeNetworkInfo != null ? Integer.valueOf(activeNetworkInfo.getType()) : null;
            boolean wifi = type != null && type.intValue() == ConnectivityManager.TYPE_WIFI;
            boolean mobile = type != null && type.intValue() == ConnectivityManager.TYPE_MOBILE;
            boolean ethernet = type != null && type.intValue() == ConnectivityManager.TYPE_ETHERNET;
            if (wifi || mobile || ethernet) {
                online = true;
            }
            return online;
        }
    }

    @Override
    public void openNetworkSettings() {
        Intent intent;
        // The connectivity panel when BuildFlags.HAS_PANEL is set, otherwise the Wi-Fi settings
        // screen with flags added by addTaskFlags.
        if (BuildFlags.HAS_PANEL) {
            // A new task, because the context may not be an activity.
            intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            ExtensionsKt.addTaskFlags(intent, true);
        }
        this.context.startActivity(intent);
    }

    /**
     * Central request path: an outdated client per ClientPolicy throws ClientIsOutdatedException
     * before any network traffic, and an IOException or IllegalStateException from execute becomes
     * ServerCannotBeReachedException. Status 200 to 299 goes to onSuccess, anything else to
     * onError; for example 204 reaches onSuccess and 304 reaches onError. The response is closed
     * on both the normal and the exceptional path, so callbacks must take what they need from it
     * and must not return it.
     */
    public <T> T performRequest(Request request, Function1<? super Response, ? extends T> onSuccess, Function1<? super Response, ? extends T> onError) {
        try {
            if (this.policy.isClientOutdated()) {
                throw new ClientIsOutdatedException();
            }
            Response response;
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                OkHttpClient client = this.httpClient;
                // Runs synchronously on the calling thread, with a new call object for each
                // request.
                response = new RealCall(client, request, false).execute();
            } catch (IOException e) {
                throw new ServerCannotBeReachedException(e);
            } catch (IllegalStateException e) {
                throw new ServerCannotBeReachedException(e);
            }
            Object result;
            try {
                int code = response.code();
                if (200 <= code && code < 300) {
                    result = onSuccess.invoke(response);
                } else {
                    result = onError.invoke(response);
                }
                // A returned Response would be closed just below, so handing it back is rejected.
                if (Intrinsics.areEqual(result, response)) {
                    throw new IllegalArgumentException("You're not allowed to return the response because it will be closed directly after.");
                }
            } catch (Throwable pendingException) {
                try {
                    throw pendingException;
                } finally {
                    // closeFinally closes the response and attaches any failure from closing as
                    // suppressed to pendingException, which then propagates.
                    CloseableKt.closeFinally(response, pendingException);
                }
            }
            // the response is always closed before the result is returned
            CloseableKt.closeFinally(response, null);
            return (T) result;
        } catch (Throwable thrown) {
            // Checked exceptions escape undeclared, so callers can receive them even though the
            // interface methods declare none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
