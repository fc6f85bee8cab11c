package app.di;

import android.content.SharedPreferences;

/**
 * The settings session a screen's rows act through (ServiceFactory.createSession builds one per
 * screen controller). Rows such as the silent-notifications switch write their flags into its
 * preferences, the launcher's shared settings that the rest of the app reads.
 */
public final class Session {
    public final SharedPreferences preferences;
    /** The dialog manager the session's sub-settings dialogs (such as the analytics one) are shown through. */
    public final DialogManager dialogManager;

    public Session(SharedPreferences preferences) {
        this(preferences, null);
    }

    /** The Pro licence the home-widget sheet gates weather and battery on. */
    public final PurchaseCache licenseState;
    /** The home screen's widget area: its custom widget and the actions on it. */
    public final CustomWidgetHost customWidgetHost;
    /** Whether a widget on the home screen has taken the clock's place. */
    public final WidgetState widgetState;
    /** Whether a media player is playing now. */
    public final MediaPlayerState mediaPlayer;
    /** The purchase UI: builds the Pro offers the sheets show and opens the purchase screen. */
    public final PurchaseUi promoProvider;

    public Session(SharedPreferences preferences, DialogManager dialogManager) {
        this(preferences, dialogManager, null, null, null, null, null);
    }

    public Session(SharedPreferences preferences, DialogManager dialogManager, PurchaseCache licenseState, CustomWidgetHost customWidgetHost, WidgetState widgetState, MediaPlayerState mediaPlayer, PurchaseUi promoProvider) {
        this.preferences = preferences;
        this.dialogManager = dialogManager;
        this.licenseState = licenseState;
        this.customWidgetHost = customWidgetHost;
        this.widgetState = widgetState;
        this.mediaPlayer = mediaPlayer;
        this.promoProvider = promoProvider;
    }

    /**
     * The session ServiceFactory.createSession builds for a screen controller from the services the
     * factory holds; of them the session keeps its preferences, dialog manager and purchase UI.
     */
    public Session(ListScreenController listController, AppScope context, SharedPreferences preferences, GroupsRepository pagerRef,
            DialogManager shortcutRepository, ItemOpener serviceXi, LlmClient llmClient, PurchaseUi lm0Client,
            EventHandler eventHandler, TaskService ly1Helper, Analytics analytics, HookService viewLifecycle,
            NotificationAccess serviceOmicron, DisplayScale display, SesameShortcutOpener scheduler, CalendarEventSource yuMapper, CreatureService o40Registry,
            BillingService insetsSource, AuthSource apps, ActivityHub channels, AppConfigService notifications, HostWriterService permissions,
            ReminderPolicyService splashPolicy, IntegrationService khpOptions, PermissionBridge permissionBridge) {
        this(preferences, shortcutRepository, null, null, null, null, lm0Client);
    }
}
