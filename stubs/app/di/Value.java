// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

public class Value {
    public static final Value NULL = new Value();
    public static final Value EMPTY = new Value();
    public static final Value UNDEFINED = new Value();
}
