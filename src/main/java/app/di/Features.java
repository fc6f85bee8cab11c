package app.di;

import android.os.Build;

/**
 * Platform features the launcher's item actions depend on, read from the SDK level.
 */
public final class Features {
    /** LauncherApps shortcuts: start, pin and enable them (N_MR1). */
    public static final boolean hasShortcutApi = Build.VERSION.SDK_INT >= 25;
    /** Permissions such as CALL_PHONE are granted at run time (M). */
    public static final boolean hasRuntimePermissions = Build.VERSION.SDK_INT >= 23;

    private Features() {
    }
}
