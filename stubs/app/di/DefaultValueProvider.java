// Stand-in for the obfuscated Google Play services default-value supplier interface that the copied
// LauncherUtils implements; not served by any registry.
package app.di;

public interface DefaultValueProvider {
    Object createDefaultValue();
}
