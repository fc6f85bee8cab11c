// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScriptObject {
    public final Map<String, JsValue> properties = new LinkedHashMap<>();

    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public JsValue getProperty(String name) {
        return properties.get(name);
    }
}
