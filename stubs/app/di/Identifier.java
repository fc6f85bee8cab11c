// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

public final class Identifier extends JsValue {
    public final String name;

    public Identifier(String name) {
        super(name);
        this.name = name;
    }
}
