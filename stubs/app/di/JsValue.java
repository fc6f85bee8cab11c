// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

public class JsValue {
    public static final JsValue TRUE = new JsValue(true);
    public static final JsValue FALSE = new JsValue(false);

    public final Object value;

    public JsValue(Object value) {
        this.value = value;
    }

    /** The value as a property key. */
    public String toKey() {
        return String.valueOf(value);
    }
}
