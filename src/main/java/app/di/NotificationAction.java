package app.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/**
 * One button of a notification (Notification.Action): the label and icon its chip shows, the
 * intent it fires and, for a reply action, its free-form RemoteInput.
 */
public final class NotificationAction {
    public final Notification.Action action;
    public final CharSequence label;
    public final Drawable icon;
    public final PendingIntent intent;
    public final RemoteInput remoteInput;

    public NotificationAction(Context context, Notification.Action action) {
        this.action = action;
        this.label = action.title;
        Icon icon = action.getIcon();
        this.icon = icon != null ? icon.loadDrawable(context) : null;
        this.intent = action.actionIntent;
        this.remoteInput = findFreeFormInput(action);
    }

    /** The first RemoteInput that takes typed text, or null when the action takes none. */
    public static RemoteInput findFreeFormInput(Notification.Action action) {
        RemoteInput[] inputs = action.getRemoteInputs();
        if (inputs == null) {
            return null;
        }
        for (RemoteInput input : inputs) {
            if (input.getAllowFreeFormInput()) {
                return input;
            }
        }
        return null;
    }

    public boolean isReply() {
        return remoteInput != null;
    }
}
