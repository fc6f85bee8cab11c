/*
 * Forwards every connection event to the delegate's reconnect and ignores the event's contents, so
 * any event triggers a reconnect.
 */
package app.di;

public final class ConnectionListenerAdapter implements ConnectionManager.EventListener {
    public final ConnectionManager delegate;

    public ConnectionListenerAdapter(ConnectionManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(ConnectionEvent event) {
        this.delegate.reconnect();
    }
}
