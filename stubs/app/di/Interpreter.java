// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

public class Interpreter {
    /** The value as an object; the values here already are. */
    public JsValue toObject(JsValue value) {
        return value;
    }
}
