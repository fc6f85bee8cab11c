// Stand-in for the obfuscated Google Play services holder whose shared registry the copied IntProvider reads
// to have it initialized (not served by any registry); the copy names it ServiceLocator, the name of the
// app's own component lookup, so it imports this one.
package app.di.lib;

public final class ServiceLocator {
    public static final ServiceRegistry instance = new ServiceRegistry();
}
