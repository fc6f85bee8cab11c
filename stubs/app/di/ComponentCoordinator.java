// Stand-in for the obfuscated Google Play services coordinator whose current components the copied
// SingletonProvider asks for its value; not served by any registry: the components are the shared registry.
package app.di;

public final class ComponentCoordinator {
    public static final ComponentCoordinator INSTANCE = new ComponentCoordinator();

    public ComponentRegistry getComponents() {
        return Components.registry;
    }
}
