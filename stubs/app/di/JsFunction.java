// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

import java.util.List;

public abstract class JsFunction extends JsValue {
    public JsFunction() {
        super(null);
    }

    public abstract JsValue call(Interpreter interpreter, List<JsValue> arguments);
}
