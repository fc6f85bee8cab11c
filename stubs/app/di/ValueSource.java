// Stand-in for the obfuscated Google Play services flag source that the copied DrawableUtils reads its value from;
// not served by any registry: with no flag provider here it reads the default, the empty value Services builds.
package app.di;

public final class ValueSource {
    public Object get() {
        return Services.factory.create().build();
    }
}
