// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

import java.util.List;

public final class NamedListValue extends Value {
    public final String name;
    public final List<Value> items;

    public NamedListValue(String name, List<Value> items) {
        this.name = name;
        this.items = items;
    }
}
