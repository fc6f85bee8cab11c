package app.di;

import android.os.Build;

/**
 * What the platform the app runs on offers, read once from the SDK level. INSTANCE (also
 * DEFAULT) is the one instance; the flags are read statically.
 */
public final class BuildFlags {
    public static final BuildFlags INSTANCE = new BuildFlags();
    public static final BuildFlags DEFAULT = INSTANCE;

    /** Notification.EXTRA_CONVERSATION_TITLE (N). */
    public static final boolean isConversationsSupported = Build.VERSION.SDK_INT >= 24;
    /** Notification.EXTRA_IS_GROUP_CONVERSATION (P). */
    public static final boolean isGroupConversationSupported = Build.VERSION.SDK_INT >= 28;
    /** PendingIntent.send with an options bundle (M). */
    public static final boolean isSendOptionsSupported = Build.VERSION.SDK_INT >= 23;
    /** Configuration.getLocales (N). */
    public static final boolean supportsLocaleList = Build.VERSION.SDK_INT >= 24;
    /** AppWidgetProviderInfo.widgetFeatures (P). */
    public static final boolean supportsWidgetFeatures = Build.VERSION.SDK_INT >= 28;
    /** ApplicationInfo.category (O). */
    public static final boolean categoryEnabled = Build.VERSION.SDK_INT >= 26;
    /** AdaptiveIconDrawable (O). */
    public static final boolean supportsAdaptiveIcons = Build.VERSION.SDK_INT >= 26;
    /** The icon shape setting reshapes adaptive icons, so it needs them (O). */
    public static final boolean iconShapeSupported = supportsAdaptiveIcons;
    /** AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN (P). */
    public static final boolean accessibilityAvailable = Build.VERSION.SDK_INT >= 28;
    /** Gesture navigation in the system settings (Q). */
    public static final boolean gestureNavigationAvailable = Build.VERSION.SDK_INT >= 29;
    /** Notification channels, which the notification integration lists and opens (O). */
    public static final boolean notificationIntegrationAvailable = Build.VERSION.SDK_INT >= 26;
    /** LocationManager.getCurrentLocation (R). */
    public static final boolean supportsCurrentLocation = Build.VERSION.SDK_INT >= 30;
    public static final boolean isAtLeastR = Build.VERSION.SDK_INT >= 30;
    /** NetworkCapabilities of the active network (Q). */
    public static final boolean IS_Q = Build.VERSION.SDK_INT >= 29;
    /** Settings.Panel, the internet connectivity panel (Q). */
    public static final boolean HAS_PANEL = Build.VERSION.SDK_INT >= 29;
    /**
     * A build switch rather than an SDK level: this build lets the no-network sheet offer its
     * retry button.
     */
    public static final boolean showRetryButton = true;

    /*
     * The pinned demo clock shows the platform's major version as its hour: 12 on S (31), 11 on R,
     * 10 on Q, 9 on P, 8 on O_MR1 and O, 7 on N_MR1 and N, 6 on M, else 5.
     */
    public static final boolean useHour12 = Build.VERSION.SDK_INT >= 31;
    public static final boolean useHour11 = Build.VERSION.SDK_INT >= 30;
    public static final boolean useHour10 = Build.VERSION.SDK_INT >= 29;
    public static final boolean useHour9 = Build.VERSION.SDK_INT >= 28;
    public static final boolean useHour8 = Build.VERSION.SDK_INT >= 27;
    public static final boolean useHour8Alt = Build.VERSION.SDK_INT >= 26;
    public static final boolean useHour7 = Build.VERSION.SDK_INT >= 25;
    public static final boolean useHour7Alt = Build.VERSION.SDK_INT >= 24;
    public static final boolean useHour6 = Build.VERSION.SDK_INT >= 23;

    private BuildFlags() {
    }
}
