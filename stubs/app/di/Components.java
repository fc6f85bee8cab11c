// Stand-in for the obfuscated Google Play services holder of the component registry that the copied
// LauncherUtils reads; not served by any registry.
package app.di;

public final class Components {
    public static final ComponentRegistry registry = new ComponentRegistry();
}
