/*
 * Namespace named internal.platform that registers a getVersion function; invoking the namespace
 * itself always returns Value.UNDEFINED.
 */
package app.di;

import java.util.List;

public final class PlatformNamespace extends BaseNamespace {
    public PlatformNamespace() {
        super("internal.platform");
        this.functions.put("getVersion", new GetVersionFunction());
    }

    @Override
    public final Value invoke(Interpreter interpreter, List list) {
        return Value.UNDEFINED;
    }
}
