// Stand-in for the obfuscated internals of Play services' GoogleApiManager that the copied
// ClientConnectionCallbacks reads (the library keeps them hidden): the connections by API key and
// the handler that the manager's work is posted to. Called members only.
package app.di;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LirToJTXUpcA7o95NjP8B2Ogxh {
    /** The manager's handler. */
    public final Handler BdEC3FPUPtTyluEP2nFiHv;
    /** The open connections, one for each API key. */
    public final Map<ApiKey<?>, d7GxeKVF5jii4DU> HZxydyYogMNMwLJ8COS4XhuMiU4 = new ConcurrentHashMap<>();

    public LirToJTXUpcA7o95NjP8B2Ogxh(Looper looper) {
        this.BdEC3FPUPtTyluEP2nFiHv = new Handler(looper);
    }
}
