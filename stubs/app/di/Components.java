// Stand-in for the obfuscated Google Play services holders of the component registry (not served by any
// registry) that the copied LauncherUtils, AppSettingsProvider, DefaultSupplier and SpanUtils read: the
// registry itself (also through the shared instance) and the state store whose class they initialize.
package app.di;

public final class Components {
    public static final ComponentRegistry registry = new ComponentRegistry();
    public static final Components INSTANCE = new Components();
    public static final StateManager storage = new StateManager();

    public ComponentRegistry getRegistry() {
        return registry;
    }
}
