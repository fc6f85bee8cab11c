/*
 * Registers measurement event listeners with the host: under a lock on the host's listener list it
 * skips a listener equal to one already stored, otherwise stores a pair of the listener and a new
 * wrapper. It then tries the host's tracker directly and falls back to queuing a
 * RegisterListenerTask on the host's executor.
 */
package app.di;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Pair;

/** The measurement SDK's entry for event listeners: each is registered once with the SDK's host. */
public class AppMeasurementSdk {
    public final ResetHost host;

    public AppMeasurementSdk(ResetHost host) {
        this.host = host;
    }

    public void registerOnMeasurementEventListener(final OnEventListener listener) {
        final ResetHost impl = this.host;
		EventListenerWrapper wrapper;
        // The duplicate check and the add run under one lock on the list, so two concurrent
        // registrations of an equal listener cannot both be stored.
        synchronized (impl.listeners) {
            // a listener is registered only once
            for (int i = 0; i < impl.listeners.size(); ++i) {
                if (listener.equals(((Pair) impl.listeners.get(i)).first)) {
                    return;
                }
            }
            wrapper = new EventListenerWrapper(listener);
            impl.listeners.add(new Pair(listener, wrapper));
        }
        if (impl.tracker != null) {
            try {
				// A successful direct registration returns here; each caught exception falls
				// through to the executor path instead of propagating.
				impl.tracker.registerOnMeasurementEventListener(wrapper);
                return;
            }
            catch (RemoteException ex) {}
            catch (BadParcelableException ex) {}
            catch (IllegalArgumentException ex) {}
            catch (IllegalStateException ex) {}
            catch (NetworkOnMainThreadException ex) {}
            catch (NullPointerException ex) {}
            catch (SecurityException ex) {}
            catch (UnsupportedOperationException ex) {}
        }
        // no direct service connection: register on the executor
        impl.executor.execute(new RegisterListenerTask(impl, wrapper, 2));
    }

    public interface OnEventListener extends MeasurementEventListener
    {
    }
}
