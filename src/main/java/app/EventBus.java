package app;

import java.util.ArrayList;
import java.util.List;

import app.di.SessionEvent;

/** Hands each posted SessionEvent to every registered listener, in the order they registered. */
public final class EventBus {
    public interface SessionListener {
        void onSessionEvent(SessionEvent sessionEvent);
    }

    private final List<SessionListener> listeners = new ArrayList<>();

    public void register(SessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SessionListener listener) {
        listeners.remove(listener);
    }

    public void post(SessionEvent event) {
        // A copy, so a listener may unregister while the event is handed out.
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEvent(event);
        }
    }
}
