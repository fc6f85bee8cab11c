// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

import java.util.ArrayList;
import java.util.List;

public final class ArrayValue extends Value {
    public final List<Value> items = new ArrayList<>();

    public int nextIndex() {
        return items.size();
    }

    public void add(int index, Value value) {
        items.add(index, value);
    }
}
