package dralalio.launcher.notification;

import android.content.SharedPreferences;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.di.ColorUtils;
import app.di.ListenerDelegate;
import app.di.NotificationEntry;
import app.di.NotificationItem;
import app.di.PackageKey;
import app.di.NotificationAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

/**
 * The launcher's NotificationListenerService. It keeps a NotificationItem for every notification
 * the system shows, ranked by the system's ranking, and tells its callback which app's
 * notifications changed so that badges and the notification popup follow. The running instance
 * is reachable through Companion.getInstance() while the system keeps the service bound.
 */
public final class NotificationListener extends NotificationListenerService {
    public static final Companion Companion = new Companion();
    private static volatile NotificationListener instance;

    public ListenerDelegate callback;
    public final Lazy prefs = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SharedPreferencesProvider(this, null, null));
    private final Map<String, NotificationItem> items = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public NotificationListener getInstance() {
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // What the listener learns goes to the app's notification access, which tells its observers.
        callback = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        reload();
    }

    @Override
    public void onListenerDisconnected() {
        synchronized (items) {
            items.clear();
        }
        super.onListenerDisconnected();
    }

    /** Rebuilds the items from the system's active notifications and their current ranking. */
    public void reload() {
        StatusBarNotification[] active;
        RankingMap rankingMap;
        try {
            active = getActiveNotifications();
            rankingMap = getCurrentRanking();
        } catch (RuntimeException e) {
            ColorUtils.logError(e, null, 1);
            return;
        }
        synchronized (items) {
            items.clear();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    items.put(sbn.getKey(), createItem(sbn, rankingMap));
                }
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        NotificationItem item = createItem(sbn, rankingMap);
        synchronized (items) {
            items.put(item.getKey(), item);
        }
        notifyChanged(item, false);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        NotificationItem item;
        synchronized (items) {
            item = items.remove(sbn.getKey());
        }
        if (item != null) {
            item.markDismissed(reason);
            notifyChanged(item, true);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        onNotificationRemoved(sbn, rankingMap, REASON_CANCEL);
    }

    /** A new ranking changes the entries (importance, channel) of the items already held. */
    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        synchronized (items) {
            for (Map.Entry<String, NotificationItem> e : items.entrySet()) {
                NotificationItem old = e.getValue();
                NotificationEntry entry = NotificationEntry.from(this, old.statusBarNotification, rankingOf(old.statusBarNotification, rankingMap));
                e.setValue(new NotificationItem(old, entry, old.actions, old.isInPopup, 0));
            }
        }
    }

    public NotificationItem createItem(StatusBarNotification sbn, RankingMap rankingMap) {
        NotificationEntry entry = NotificationEntry.from(this, sbn, rankingOf(sbn, rankingMap));
        return new NotificationItem(this, sbn, entry, entry.actionList, false);
    }

    private static Ranking rankingOf(StatusBarNotification sbn, RankingMap rankingMap) {
        if (rankingMap == null) {
            return null;
        }
        Ranking ranking = new Ranking();
        return rankingMap.getRanking(sbn.getKey(), ranking) ? ranking : null;
    }

    /** The group summary that item belongs to, or null when item has no group or no summary. */
    public NotificationItem findNotification(NotificationItem item) {
        String group = item.getGroup();
        if (group == null) {
            return null;
        }
        synchronized (items) {
            for (NotificationItem other : items.values()) {
                if (other.hasGroup && other != item && group.equals(other.getGroup()) && other.appKey.equals(item.appKey)) {
                    return other;
                }
            }
        }
        return null;
    }

    /** Forgets item without the system's word, as when cancelling it failed; reason may be null. */
    public void removeEntry(NotificationItem item, Integer reason) {
        NotificationItem removed;
        synchronized (items) {
            removed = items.remove(item.getKey());
        }
        if (reason != null) {
            item.markDismissed(reason);
        }
        if (removed != null) {
            notifyChanged(item, true);
        }
    }

    /** All items, highest ranked first (NotificationItem.compareTo). */
    public List<NotificationItem> getNotifications() {
        List<NotificationItem> list;
        synchronized (items) {
            list = new ArrayList<>(items.values());
        }
        Collections.sort(list);
        return list;
    }

    /** The items of one app as its popup lists them: group summaries first, then by sort key. */
    public List<NotificationItem> getNotifications(PackageKey key) {
        List<NotificationItem> list = new ArrayList<>();
        synchronized (items) {
            for (NotificationItem item : items.values()) {
                if (item.appKey.equals(key)) {
                    list.add(item);
                }
            }
        }
        Collections.sort(list, NotificationItem::compareBySortKey);
        return list;
    }

    /**
     * The number on an app's badge: its clearable notifications that are neither group summaries
     * nor media players. Zero while the user has turned notification dots off.
     */
    public int getBadgeCount(PackageKey key) {
        SharedPreferences preferences = (SharedPreferences) prefs.getValue();
        if (!preferences.getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true)) {
            return 0;
        }
        int count = 0;
        synchronized (items) {
            for (NotificationItem item : items.values()) {
                if (item.appKey.equals(key) && item.isClearable && !item.hasGroup && !item.isMediaStyle()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void notifyChanged(NotificationItem item, boolean removed) {
        ListenerDelegate delegate = callback;
        if (delegate != null) {
            delegate.onNotificationsChanged(item.appKey, removed);
        }
    }
}
