// Stand-in for an obfuscated Firebase mode holder (served by no registry here) that the copied MultiAdapter
// reads and drops; nothing here sets a mode.
package app.di;

public final class RuntimeFlags {
    public static int current;

    private RuntimeFlags() {
    }
}
