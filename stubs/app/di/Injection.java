// Stand-in for the obfuscated Google Play services flag graph that the copied DrawableUtils supplies its value
// from (Injection.graph.holder); not served by any registry: the holder supplies the flag source.
package app.di;

public final class Injection {
    public static final Graph graph = new Graph();

    public static final class Graph {
        public final Supplier holder = ValueSource::new;
    }
}
