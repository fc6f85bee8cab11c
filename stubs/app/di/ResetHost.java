// Stand-in for the obfuscated measurement SDK host of Google Play services (not served by any
// registry): it holds the measurement service (null until one is bound), the event listeners
// registered with it (listener, wrapper pairs) and the executor that runs work while no service is bound.
package app.di;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ResetHost {
    public AnalyticsTracker tracker;
    public final List<Pair<Object, Object>> listeners = new ArrayList<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
}
