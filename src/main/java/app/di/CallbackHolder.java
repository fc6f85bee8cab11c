/*
 * Holds a single list item listener in a final field for later callbacks.
 */
package app.di;

public final class CallbackHolder {
    public final ListItem.Listener listener;

    public CallbackHolder(final ListItem.Listener listener) {
        this.listener = listener;
    }
}
