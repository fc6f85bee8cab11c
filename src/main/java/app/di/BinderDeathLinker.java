/*
 * Wraps a newly received service binder into the holder's shared service state, links the state's
 * death recipient to it, and then runs and empties the queued pending actions.
 */
package app.di;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class BinderDeathLinker extends Task {
    public final ServiceHolder host;
    public final IBinder binder;

    public BinderDeathLinker(ServiceHolder host, IBinder binder) {
        super();
        this.host = host;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceState state = host.state;
        state.service = (IInterface) state.binderHelper.asInterface(binder);
        state.logger.trace("linkToDeath");
        try {
            state.service.asBinder().linkToDeath(state.deathRecipient, 0);
        } catch (RemoteException e) {
            state.logger.error(e, "linkToDeath failed");
        }
        state.connected = false;
        // A failed linkToDeath is only logged, so queued actions still run here; clearing them
        // afterwards keeps each one from running twice.
        for (Runnable runnable : state.pendingActions) {
            runnable.run();
        }
        host.state.pendingActions.clear();
    }
}
