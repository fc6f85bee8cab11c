package app.di;

/** The app-wide events NotificationAccess's observers are told of. */
public final class AppEvents {
    private AppEvents() {
    }

    /** One event; the list controller ignores them all. */
    public static class Event {
    }
}
