// Stand-in for the obfuscated Google Play services registry that the copied IntProvider reads from
// ServiceLocator.instance (not served by any registry; the app has a ServiceRegistry of its own); nothing of
// it is called.
package app.di.lib;

public final class ServiceRegistry {
}
