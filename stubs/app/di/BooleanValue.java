// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

public final class BooleanValue extends Value {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }
}
