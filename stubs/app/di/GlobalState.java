// Stand-in for the obfuscated Google Play services state whose holder (Globals) the copied SingletonProvider
// initializes; not served by any registry, and nothing of it is called.
package app.di;

public final class GlobalState {
}
