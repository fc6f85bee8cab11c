// Stand-in for the obfuscated Google Play services holder of the config that the copied DefaultSupplier reads
// to have it initialized (not served by any registry).
package app.di.lib;

public final class ConfigHolder {
    public static final Config config = new Config();
}
