// Stand-in for the obfuscated Play Core internal service-connection manager (not served by any registry):
// the state that BinderDeathLinker and ServiceUnbinder read and write while a Play service is bound.
package app.di;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public final class ServiceState {
    /** Turns the bound binder into the service's interface (the AIDL Stub.asInterface). */
    public interface BinderHelper {
        Object asInterface(IBinder binder);
    }

    public Context context;
    public Logger logger;
    public IInterface service;
    public ServiceConnection connection;
    public boolean bound;
    public boolean connected;
    public final List<Runnable> pendingActions = new ArrayList<>();
    public IBinder.DeathRecipient deathRecipient;
    public BinderHelper binderHelper;

    /** Once unbound, the actions still queued can no longer reach a service: they are dropped. */
    public void afterUnbind() {
        synchronized (pendingActions) {
            pendingActions.clear();
        }
    }
}
