package app.di;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What the device lets the settings screens offer. Notification features (dots, the notification
 * integration) need a notification listener, which low-RAM devices do not run.
 */
public final class ScreenSettings {
    public final boolean notificationsSupported;

    public ScreenSettings(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        this.notificationsSupported = activityManager == null || !activityManager.isLowRamDevice();
    }
}
