/*
 * Task that unbinds the shared ServiceState from its service if one is held, and clears the
 * service, the connection and the bound flag.
 */
package app.di;

public final class ServiceUnbinder extends Task {
    public final ServiceState manager;

    public ServiceUnbinder(ServiceState manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        if (this.manager.service != null) {
            this.manager.logger.log("Unbind from service.");
            this.manager.context.unbindService(this.manager.connection);
            this.manager.bound = false;
            this.manager.service = null;
            this.manager.connection = null;
        }
        // Called whether or not a service was bound.
        this.manager.afterUnbind();
    }
}
