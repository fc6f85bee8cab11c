// Stand-in for the obfuscated Google Play services factory that the copied LauncherUtils builds its
// default value through (factory.create().build()); not served by any registry: it builds an empty value.
package app.di;

public final class Services {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public Builder create() {
            return new Builder();
        }
    }

    public static final class Builder {
        public Object build() {
            return new Object();
        }
    }
}
