package app.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import dralalio.launcher.R;

/**
 * An action chip of a notification in the popup: a click fires the action's intent. A reply
 * action is not fired blind: it is sent with the item's reply input by the popup instead.
 */
public final class NotificationActionClickListener implements View.OnClickListener {
    public final NotificationItem item;
    public final NotificationAccess notificationAccess;
    public final CachedModel model;
    public final NotificationAction action;

    public NotificationActionClickListener(NotificationItem item, NotificationAccess notificationAccess, CachedModel model, NotificationAction action) {
        this.item = item;
        this.notificationAccess = notificationAccess;
        this.model = model;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        PendingIntent intent = action.intent;
        if (intent == null) {
            ToastUtils.showToast(context, R.string.error_app_not_available, context, 0);
            return;
        }
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            ToastUtils.showToast(context, R.string.error_app_not_available, context, 0);
            return;
        }
        // Like the content intent: an auto-cancel notification goes once one of its actions ran.
        if ((item.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            item.cancelWithReason(notificationAccess, item.isInPopup ? -3 : -6);
        }
    }
}
