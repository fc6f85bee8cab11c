// Stand-in for an obfuscated Google Play services measurement internal (a namespace of the embedded
// script runtime: its name and its functions by name) that only the copied PlatformNamespace extends;
// not served by any registry.
package app.di;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseNamespace {
    public final String name;
    public final Map<String, Object> functions = new HashMap<>();

    protected BaseNamespace(String name) {
        this.name = name;
    }

    public abstract Value invoke(Interpreter interpreter, List list);
}
