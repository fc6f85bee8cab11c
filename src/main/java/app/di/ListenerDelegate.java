package app.di;

/**
 * Receives what the notification listener learns: posted and removed notifications, and the
 * popup items it is asked to cancel (popup items are the delegate's own, not the system's).
 */
public interface ListenerDelegate {
    void cancelItem(NotificationItem item, boolean byUser);

    void onNotificationsChanged(PackageKey key, boolean removed);
}
