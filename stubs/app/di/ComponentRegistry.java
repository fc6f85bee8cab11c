// Stand-in for the obfuscated Google Play services component registry whose class the copied
// LauncherUtils initializes before building a default value; not served by any registry.
package app.di;

public final class ComponentRegistry {
}
