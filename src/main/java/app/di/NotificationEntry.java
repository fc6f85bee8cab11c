/*
 * Turns a posted StatusBarNotification and its optional ranking into one value. from() reads
 * importance, silence and channel from the ranking on API 26+, falls back to the notification's
 * own channel id, and derives whether the notification alerts from its importance. It parses every
 * action once, keeps the first reply among them, and takes the text lines from readLines. equals
 * and hashCode compare this derived data, counting lines and actions rather than comparing their
 * contents.
 */
package app.di;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ranking and parse data of one posted notification: the system's ranking (importance,
 * channel, whether it alerts or sits silently) and the notification's text lines and actions.
 */
public final class NotificationEntry {
    /**
     * The first action with a free-form RemoteInput, or null; the same object is also one of
     * actionList's entries.
     */
    public final NotificationAction replyAction;
    public final boolean isAlerting;
    /**
     * Set from Ranking.isAmbient(); false without a ranking or below API 26.
     */
    public final boolean isSilent;
    /** The group alert behaviour; 1 (alert the summary only) makes a child rank as quiet. */
    public final int groupAlertBehavior;
    /**
     * One of NotificationManager's IMPORTANCE_ values; IMPORTANCE_DEFAULT when no ranking was
     * read.
     */
    public final int importance;
    /**
     * The ranking channel's id, else the notification's own id; null below API 26.
     */
    public final String channelId;
    /** The channel's name. */
    public final CharSequence title;
    /**
     * As from() builds it, the list readLines returned, which is empty when the notification
     * carries no text.
     */
    public final List<CharSequence> lines;
    public final List<NotificationAction> actionList;

    public NotificationEntry(NotificationAction replyAction, boolean isAlerting, boolean isSilent, int groupAlertBehavior, int importance, String channelId, CharSequence title, List<CharSequence> lines, List<NotificationAction> actionList) {
        this.replyAction = replyAction;
        this.isAlerting = isAlerting;
        this.isSilent = isSilent;
        this.groupAlertBehavior = groupAlertBehavior;
        this.importance = importance;
        this.channelId = channelId;
        this.title = title;
        this.lines = lines;
        this.actionList = actionList;
    }

    /**
     * Reads the entry of a posted notification. Without a ranking (the listener has none for the
     * key) the importance is the default one and the channel is the notification's own id.
     */
    public static NotificationEntry from(Context context, StatusBarNotification sbn, NotificationListenerService.Ranking ranking) {
        Notification notification = sbn.getNotification();
        // Defaults for a missing ranking or a device below API 26: the notification counts as
        // alerting and not silent.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        boolean isSilent = false;
        String channelId = null;
        CharSequence channelName = null;
        if (ranking != null && Build.VERSION.SDK_INT >= 26) {
            importance = ranking.getImportance();
            isSilent = ranking.isAmbient();
            NotificationChannel channel = ranking.getChannel();
            if (channel != null) {
                channelId = channel.getId();
                channelName = channel.getName();
            }
        }
        int groupAlert = 0;
        // Also fills the channel when a ranking was read but its channel was null.
        if (Build.VERSION.SDK_INT >= 26) {
            if (channelId == null) {
                channelId = notification.getChannelId();
            }
            groupAlert = notification.getGroupAlertBehavior();
        }
        // IMPORTANCE_DEFAULT is 3, so importance 3 or 4 (HIGH) alerts, while 2 (LOW) or less does
        // not.
        boolean isAlerting = importance >= NotificationManager.IMPORTANCE_DEFAULT;

        List<NotificationAction> actions = new ArrayList<>();
        NotificationAction reply = null;
        if (notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                NotificationAction parsed = new NotificationAction(context, action);
                actions.add(parsed);
                // Only the first reply action becomes replyAction; later reply actions still stay
                // in the action list.
                if (reply == null && parsed.isReply()) {
                    reply = parsed;
                }
            }
        }
        // The actions are wrapped read-only; the lines stay as readLines built them.
        return new NotificationEntry(reply, isAlerting, isSilent, groupAlert, importance, channelId, channelName, readLines(notification.extras), Collections.unmodifiableList(actions));
    }

    /** The inbox lines, else the messages' texts, else the plain text as one line. */
    public static List<CharSequence> readLines(Bundle extras) {
        List<CharSequence> lines = new ArrayList<>();
        CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        // A non-empty inbox array wins even when messages exist; an empty array falls through to
        // the messages.
        if (textLines != null && textLines.length > 0) {
            Collections.addAll(lines, textLines);
        } else if (messages != null && messages.length > 0) {
            for (Parcelable message : messages) {
                // Entries that are not bundles, or that have no "text", are skipped, so the list
                // can be shorter than the array or empty.
                if (message instanceof Bundle) {
                    CharSequence text = ((Bundle) message).getCharSequence("text");
                    if (text != null) {
                        lines.add(text);
                    }
                }
            }
        } else {
            CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
            // An empty text adds no line, which leaves the list empty.
            if (text != null && text.length() != 0) {
                lines.add(text);
            }
        }
        return lines;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationEntry)) {
            return false;
        }
        NotificationEntry other = (NotificationEntry) obj;
        // Lines and actions are compared by count and the reply by presence only; the title is
        // compared as a String, so text spans play no part.
        return isAlerting == other.isAlerting && isSilent == other.isSilent && groupAlertBehavior == other.groupAlertBehavior
                && importance == other.importance && BooleanUtils.areEqual(channelId, other.channelId)
                && BooleanUtils.areEqual(title == null ? null : title.toString(), other.title == null ? null : other.title.toString())
                && lines.size() == other.lines.size() && actionList.size() == other.actionList.size()
                && (replyAction == null) == (other.replyAction == null);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal entries hash alike. For example,
        // importance 3, group alert 0, a null channel, 1 line and 2 actions give
        // ((((3*31+0)*31+0)*31+1)*31+2) = 2770596.
        int result = importance;
        result = result * 31 + groupAlertBehavior;
        result = result * 31 + (channelId == null ? 0 : channelId.hashCode());
        result = result * 31 + lines.size();
        return result * 31 + actionList.size();
    }
}
