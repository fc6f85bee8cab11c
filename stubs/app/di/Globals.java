// Stand-in for the obfuscated Google Play services holder of the global state that the copied SingletonProvider
// reads to have it initialized; not served by any registry.
package app.di;

public final class Globals {
    public static final GlobalState state = new GlobalState();
}
