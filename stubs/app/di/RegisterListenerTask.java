// Stand-in for the obfuscated Google Play services measurement job (not served by any registry)
// that registers an event-listener wrapper with the measurement service from the host's executor
// (when no service is bound by then, there is nothing to register with).
package app.di;

import android.os.RemoteException;

public final class RegisterListenerTask implements Runnable {
    public final ResetHost host;
    public final EventListenerWrapper wrapper;
    public final int kind;

    public RegisterListenerTask(ResetHost host, EventListenerWrapper wrapper, int kind) {
        this.host = host;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host.tracker == null) {
            return;
        }
        try {
            host.tracker.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException ignored) {
        }
    }
}
