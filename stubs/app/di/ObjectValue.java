// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ObjectValue extends Value {
    public final Map<String, Value> entries = new LinkedHashMap<>();

    public void put(String key, Value value) {
        entries.put(key, value);
    }
}
