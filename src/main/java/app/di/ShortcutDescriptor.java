/*
 * Holds a shortcut's action, category and data strings as public final fields set once by the
 * constructor.
 */
package app.di;

public class ShortcutDescriptor {

    public final String action;

    public final String category;

    public final String data;

    public ShortcutDescriptor(String action, String category,
                              String data, float weight) {
        this.action = action;
        this.category = category;
        this.data = data;
    }
}
