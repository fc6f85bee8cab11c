// Stand-in for the unidentified library connection manager whose event listener
// ConnectionListenerAdapter (a copied library class) is; no registry serves it.
package app.di;

public abstract class ConnectionManager {
    public abstract void reconnect();

    public interface EventListener {
        void onEvent(ConnectionEvent event);
    }
}
