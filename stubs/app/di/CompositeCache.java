// Stand-in for the obfuscated cache that a Google Play services / Firebase component receives from its
// Dagger factory (served by no registry here); the copied CompositeFactory only hands it on to Composite.
package app.di;

public interface CompositeCache {
}
