package app.di;

/** What a failed request is reported through (the backend client, NetworkApi): the connection-error dialog. */
public interface RetryPolicy {
    /** Shows the connection-error dialog in target, with descriptor as its text when given. */
    void showError(DialogManager target, CharSequence descriptor);
}
