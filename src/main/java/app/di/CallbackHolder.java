package app.di;

/**
 * Wraps a listener so tasks can report through a shared field.
 */
public final class CallbackHolder {
    public final CustomWidgetConfig.Listener listener;

    public CallbackHolder(final CustomWidgetConfig.Listener listener) {
        this.listener = listener;
    }
}
