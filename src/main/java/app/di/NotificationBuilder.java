/*
 * Collects notification settings in fields and turns them into a platform Notification. build
 * hands the builder to NotificationCompose and lets the attached style apply itself. It then
 * builds through the compose's native builder, with steps that depend on the SDK level, and
 * finally lets the style add its extras. Text setters cap their input through truncateText, and
 * setStyle links the style and the builder to each other.
 */
package app.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationBuilder {
    public CharSequence title;
    public CharSequence text;
    public Bitmap largeIcon;
    public Bundle extras;
    public String channelId;
    public PendingIntent contentIntent;
    public NotificationStyle style;
    public boolean showTimestamp;
    public boolean showWhen;
    public int visibility;
    @Deprecated
    public ArrayList<String> people;
    public boolean autoCancel;
    public boolean localOnly;
    public Context context;
    public ArrayList<NotificationCompat.Action> actionList;
    public ArrayList<NotificationCompat.WearableExtender> wearableExtenders;
    public int number;
    public String groupKey;
    public int groupAlertBehavior;

    public ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public Notification notification = new Notification();

    /**
     * Defaults are auto-cancel and timestamp on, private visibility, the default audio stream, and
     * a when equal to construction time.
     */
    public NotificationBuilder(Context context, String channelId) {
        this.autoCancel = true;
        this.wearableExtenders = new ArrayList<>();
        this.actionList = new ArrayList<>();
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE;
        this.visibility = NotificationCompat.VISIBILITY_PRIVATE;
        this.people = new ArrayList<>();
        this.showTimestamp = true;
    }

    /**
     * Returns null unchanged and cuts longer text to its first 5120 characters, so a
     * 6000-character title keeps 5120.
     */
    public static CharSequence truncateText(CharSequence text) {
        if (text == null) return text;
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder setTitle(CharSequence title) {
        this.title = truncateText(title);
        return this;
    }

    /**
     * Links both directions, so the style points back at this builder. The inner setStyle call
     * returns at once because this.style already equals style, so no loop occurs.
     */
    public NotificationBuilder setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            if (style.builder != this) {
                style.builder = this;
                setStyle(style);
            }
        }
        return this;
    }

    public NotificationBuilder setText(CharSequence text) {
        this.text = truncateText(text);
        return this;
    }

    /**
     * Sets or clears the given bits; for example, flag 16 on flags 0 gives 16, and clearing it
     * restores 0.
     */
    public final void setFlag(int flag, boolean enabled) {
        if (enabled) {
            this.notification.flags |= flag;
        } else {
            this.notification.flags &= ~flag;
        }
    }

    public Notification build() {
        NotificationCompose compose = new NotificationCompose(this);
        NotificationStyle style = compose.builder.style;
        if (style != null) {
            style.apply(compose);
        }

        Notification notification;
        // Android O and above build directly. From N up to O the group alert is adjusted after
        // building, and releases before N also copy the compose's extras into the native builder
        // first.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            notification = compose.nativeBuilder.build();
        } else if (sdkInt >= Build.VERSION_CODES.N) {
            notification = compose.nativeBuilder.build();
            if (compose.groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL) {
                // GROUP_ALERT_CHILDREN acts on summaries and GROUP_ALERT_SUMMARY on non-summaries,
                // and only when the notification has a group.
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && compose.groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    compose.applyGroupAlert(notification);
                }
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && compose.groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    compose.applyGroupAlert(notification);
                }
            }
        } else {
            compose.nativeBuilder.setExtras(compose.extras);
            notification = compose.nativeBuilder.build();
            if (compose.groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL) {
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && compose.groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    compose.applyGroupAlert(notification);
                }
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && compose.groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    compose.applyGroupAlert(notification);
                }
            }
        }

        // Throws NullPointerException if the compose has lost its builder, or has lost its style
        // when one was set before building.
        Objects.requireNonNull(compose.builder);
        if (style != null) {
            Objects.requireNonNull(compose.builder.style);
        }

        // Style extras are added only when the built notification carries an extras Bundle.
        if (style != null && (notification.extras != null)) {
            style.addExtras(notification.extras);
        }

        return notification;
    }
}
