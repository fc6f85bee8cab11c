// Stand-in for the obfuscated Google Play services config class whose holder the copied DefaultSupplier
// initializes (not served by any registry; the app has a Config binding of its own, so the copy imports this
// one); nothing of it is called.
package app.di.lib;

public final class Config {
}
