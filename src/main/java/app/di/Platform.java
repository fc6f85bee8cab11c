package app.di;

import android.os.Build;

/** What the running platform supports, read once from its SDK level. */
public final class Platform {
    /** PendingIntent.FLAG_IMMUTABLE exists from Android 6.0 (API 23). */
    public static final boolean supportsImmutableFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** View scroll change listeners exist from Android 6.0 (API 23). */
    public static final boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private Platform() {
    }
}
