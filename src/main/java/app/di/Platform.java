package app.di;

import android.os.Build;

/** What the running platform supports, read once from its SDK level. */
public final class Platform {
    /** PendingIntent.FLAG_IMMUTABLE exists from Android 6.0 (API 23). */
    public static final boolean supportsImmutableFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** View scroll change listeners exist from Android 6.0 (API 23). */
    public static final boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** The system's app usage settings (Settings.ACTION_APP_USAGE_SETTINGS) exist from Android 9 (API 28). */
    public static final boolean supportsUsageSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private Platform() {
    }
}
