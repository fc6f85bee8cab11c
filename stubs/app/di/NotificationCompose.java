// Stand-in for androidx.core's NotificationCompatBuilder (package-internal, and built only from
// NotificationCompat.Builder) as the copied NotificationBuilder uses it: the platform builder
// filled from the copied builder's fields, its extras and group alert mode.
package app.di;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

public final class NotificationCompose {
    public final NotificationBuilder builder;
    public final Notification.Builder nativeBuilder;
    public final Bundle extras;
    public final int groupAlertBehavior;

    public NotificationCompose(NotificationBuilder builder) {
        this.builder = builder;
        this.nativeBuilder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(builder.context, builder.channelId)
                : new Notification.Builder(builder.context);
        this.nativeBuilder.setWhen(builder.notification.when)
                .setShowWhen(builder.showWhen)
                .setContentTitle(builder.title)
                .setContentText(builder.text)
                .setLargeIcon(builder.largeIcon)
                .setContentIntent(builder.contentIntent)
                .setAutoCancel(builder.autoCancel)
                .setLocalOnly(builder.localOnly)
                .setNumber(builder.number)
                .setGroup(builder.groupKey)
                .setVisibility(builder.visibility);
        this.extras = builder.extras != null ? new Bundle(builder.extras) : new Bundle();
        if (Build.VERSION.SDK_INT >= 24) {
            this.nativeBuilder.addExtras(this.extras);
        }
        this.groupAlertBehavior = builder.groupAlertBehavior;
    }

    /** A grouped notification that should not alert loses its sound and vibration. */
    public void applyGroupAlert(Notification notification) {
        notification.sound = null;
        notification.vibrate = null;
        notification.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    }
}
