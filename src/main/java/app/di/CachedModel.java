package app.di;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * What the quick-reply popup draws for one notification, loaded once per item: its icons, header
 * and body, the conversation's messages with their senders, the action chips and the reply input.
 */
public final class CachedModel {
    public final Drawable iconDrawable;
    public final Drawable largeIconDrawable;
    public final CharSequence largeIconDescription;
    public final CharSequence headerText;
    public final CharSequence bodyText;
    public final List<Message> conversationMessages;
    public final List<NotificationAction> actionList;
    public final ReplyInput replyInput;

    /** One message row of a conversation: the sender's icon and name, and the message text. */
    public static final class Message {
        public final Drawable icon;
        public final CharSequence title;
        public final CharSequence text;

        public Message(Drawable icon, CharSequence title, CharSequence text) {
            this.icon = icon;
            this.title = title;
            this.text = text;
        }
    }

    public CachedModel(NotificationItem item) {
        Context context = item.context;
        Notification notification = item.notification;
        NotificationContent content = item.getModel();
        Icon smallIcon = notification.getSmallIcon();
        this.iconDrawable = smallIcon != null ? smallIcon.loadDrawable(context) : null;
        Icon largeIcon = notification.getLargeIcon();
        this.largeIconDrawable = largeIcon != null ? largeIcon.loadDrawable(context) : null;
        this.largeIconDescription = content.title;
        this.headerText = content.title;
        this.bodyText = content.text;
        this.conversationMessages = readMessages(context, item);
        this.actionList = item.entry.actionList;
        this.replyInput = item.entry.replyAction != null ? new ReplyInput(item.entry.replyAction) : null;
    }

    /** The messages of a MessagingStyle notification in posting order; empty for other styles. */
    public static List<Message> readMessages(Context context, NotificationItem item) {
        List<Message> result = new ArrayList<>();
        if (!item.isMessaging) {
            return result;
        }
        Parcelable[] bundles = item.extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        if (bundles == null) {
            return result;
        }
        for (NotificationCompat.MessagingStyle.Message message : NotificationMessages.fromBundles(bundles)) {
            Person person = message.getPerson();
            IconCompat icon = person != null ? person.getIcon() : null;
            CharSequence name = person != null ? person.getName() : null;
            result.add(new Message(icon != null ? icon.loadDrawable(context) : null, name, message.getText()));
        }
        return result;
    }
}
