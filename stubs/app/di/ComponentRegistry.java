// Stand-in for the obfuscated Google Play services component registry (not served by any registry) whose
// class the copied LauncherUtils initializes before building a default value, and which the copied
// DefaultSupplier and SingletonProvider ask for their value: no flag provider serves this build, so each
// gets the default, the empty value that Services builds.
package app.di;

public final class ComponentRegistry {
    public Object defaultFactory() {
        return Services.factory.create().build();
    }

    public Object getProvider() {
        return Services.factory.create().build();
    }
}
