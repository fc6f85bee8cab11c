// Stand-in for an obfuscated Google Play services measurement internal (the script runtime's
// "getVersion" function) that only the copied PlatformNamespace registers; not served by any registry.
package app.di;

public final class GetVersionFunction {
}
