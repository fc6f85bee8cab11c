// Stand-in for the obfuscated internals of Play services' GoogleApiManager that the copied
// ClientConnectionCallbacks reads (the library keeps them hidden): the connections by API key and
// the handler that the manager's work is posted to. Called members only.
package app.di;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiManager {
    /** The manager's handler. */
    public final Handler handler;
    /** The open connections, one for each API key. */
    public final Map<ApiKey<?>, ApiConnection> connections = new ConcurrentHashMap<>();

    public GoogleApiManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
