// Stand-in for the obfuscated Play Core internal ServiceConnection of the service-connection manager (not
// served by any registry): BinderDeathLinker reaches the manager's state through it.
package app.di;

public final class ServiceHolder {
    public final ServiceState state;

    public ServiceHolder(ServiceState state) {
        this.state = state;
    }
}
