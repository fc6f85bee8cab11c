package app.di;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the icon code that an installed icon pack changed (updated or removed), so parsed packs
 * and rendered icons are dropped.
 */
public final class PackChangeRegistry {
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    /** Tells every registered listener that the icon pack changed. */
    public void notifyIconPackChanged() {
        for (Listener listener : listeners) {
            listener.onIconPackChanged();
        }
    }

    public interface Listener {
        void onIconPackChanged();
    }
}
