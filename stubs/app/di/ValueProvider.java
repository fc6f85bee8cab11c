// Stand-in for the obfuscated Google Play services flag-value supplier that the copied IntProvider implements;
// not served by any registry.
package app.di;

public interface ValueProvider {
    Object getValue();
}
