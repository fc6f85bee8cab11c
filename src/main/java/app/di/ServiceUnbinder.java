package app.di;

public final class ServiceUnbinder extends Task {
    public final ServiceState manager;

    public ServiceUnbinder(ServiceState serviceState) {
        this.manager = serviceState;
    }

    @Override
    public final void execute() {
        // Unbinds only while a service is held, then clears the binding state.
        if (this.manager.service != null) {
            this.manager.logger.log("Unbind from service.");
            ServiceState serviceState = this.manager;
            serviceState.context.unbindService(serviceState.connection);
            ServiceState serviceState2 = this.manager;
            serviceState2.bound = false;
            serviceState2.service = null;
            serviceState2.connection = null;
        }
        // Runs in every case, even when nothing was bound.
        this.manager.afterUnbind();
    }
}
