package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dralalio.launcher.R;

/**
 * The launcher's access to notifications: whether the user has let its NotificationListener read
 * them (badges, the notification popup) and the way to the system screen that grants it. It is the
 * listener's delegate: what the listener reports goes on to the observers.
 */
public class NotificationAccess implements ListenerDelegate {
    public final Context context;

    /** Who hears of the notifications seen through the listener (the list controller among them). */
    public final List<Listener> observers = new CopyOnWriteArrayList<>();

    /** The app's notification center (Koin's): the open quick-reply popups hear through it of each change. */
    public final NotificationCenter center = new NotificationCenter();

    public NotificationAccess(Context context) {
        this.context = context;
    }

    /** Whether this app is among the enabled notification listeners. */
    public boolean isEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the system's notification-access screen. */
    public void requestAccess() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.error_app_not_available, context, 0);
        }
    }

    /** An app's notifications changed: each observer hears of it, visible unless one was removed, then the center. */
    @Override
    public void onNotificationsChanged(PackageKey key, boolean removed) {
        for (Listener observer : observers) {
            observer.onItemVisibility(key, !removed);
        }
        center.notifyChanged(new AppKey(key.packageName, key.user), removed);
    }

    /** A popup item is cancelled: its app lost that notification. */
    @Override
    public void cancelItem(NotificationItem item, boolean byUser) {
        onNotificationsChanged(item.appKey, true);
    }

    /** An observer of the notification listener and of the app events passed on through it. */
    public interface Listener {
        /** The notification listener got connected. */
        void onAttach();

        /** A package got (visible true) or lost its shown notifications. */
        void onItemVisibility(PackageKey item, boolean visible);

        void onEvent(AppEvents.Event event);

        /** Text typed into a search view; true when the observer consumed it. */
        boolean onQuery(PackageSearchView view, CharSequence text);

        /** The time moved on: rows whose shown state has run out are to be redrawn. */
        void refreshVisibleItems();
    }
}
