package app.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;

/**
 * The reply the quick-reply box is answering: the notification's reply action, its free-form
 * RemoteInput whose result key carries the text, and the intent the reply is sent through.
 */
public final class ReplyAction {
    public final Notification.Action action;
    public final RemoteInput remoteInput;
    public final PendingIntent pendingIntent;

    public ReplyAction(Notification.Action action, RemoteInput remoteInput, PendingIntent pendingIntent) {
        this.action = action;
        this.remoteInput = remoteInput;
        this.pendingIntent = pendingIntent;
    }

    /** The reply of a parsed notification action, or null when it takes no typed text. */
    public static ReplyAction of(NotificationAction action) {
        if (action.remoteInput == null || action.intent == null) {
            return null;
        }
        return new ReplyAction(action.action, action.remoteInput, action.intent);
    }
}
