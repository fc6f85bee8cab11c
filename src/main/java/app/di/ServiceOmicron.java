package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import dralalio.launcher.R;

/**
 * The launcher's access to notifications: whether the user has let its NotificationListener read
 * them (badges, the notification popup) and the way to the system screen that grants it.
 */
public class ServiceOmicron {
    public final Context context;

    public ServiceOmicron(Context context) {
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
}
