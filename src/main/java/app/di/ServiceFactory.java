/*
 * Holds one instance of each of twenty-four shared services and hands all of them, together with a
 * per-screen list controller, to each new Session. The services are fixed once at construction and
 * never replaced, so every session built by the same factory receives the same objects.
 */
package app.di;

import android.content.SharedPreferences;

public final class ServiceFactory {
    /**
     * All fields are public and final, so callers may read them directly, but they cannot be
     * reassigned after construction.
     */
    public final AppScope context;
    public final SharedPreferences preferences;
    public final GroupsRepository pagerRef;
    public final DialogManager shortcutRepository;
    public final ItemOpener itemOpener;
    public final LlmClient llmClient;
    public final PurchaseUi lm0Client;
    public final EventHandler eventHandler;
    public final TaskService ly1Helper;
    public final Analytics analytics;
    public final HookService viewLifecycle;
    public final NotificationAccess notificationAccess;
    public final DisplayScale display;
    public final SesameShortcutOpener shortcutOpener;
    public final CalendarEventSource calendarEvents;
    public final CreatureService o40Registry;
    public final BillingService insetsSource;
    /**
     * Declared here, among the fields, but it arrives as the twenty-second constructor parameter,
     * after permissions; the assignment is by name, so the different positions do not matter
     * inside this class.
     */
    public final ReminderPolicyService splashPolicy;
    public final AuthSource apps;
    public final ActivityHub activityHub;
    public final AppConfigService notifications;
    public final HostWriterService permissions;
    public final IntegrationService khpOptions;
    public final PermissionBridge permissionBridge;

    /**
     * Stores each argument as given, with no null checks, so a null service is kept and later
     * passed into sessions unchanged.
     */
    public ServiceFactory(AppScope context, SharedPreferences preferences, GroupsRepository pagerRef, DialogManager shortcutRepository, ItemOpener itemOpener, LlmClient llmClient, PurchaseUi lm0Client, EventHandler eventHandler, TaskService ly1Helper, Analytics analytics, HookService viewLifecycle, NotificationAccess notificationAccess, DisplayScale display, SesameShortcutOpener shortcutOpener, CalendarEventSource calendarEvents, CreatureService o40Registry, BillingService insetsSource, AuthSource apps, ActivityHub activityHub, AppConfigService notifications, HostWriterService permissions, ReminderPolicyService splashPolicy, IntegrationService khpOptions, PermissionBridge permissionBridge) {
        this.context = context;
        this.preferences = preferences;
        this.pagerRef = pagerRef;
        this.shortcutRepository = shortcutRepository;
        this.itemOpener = itemOpener;
        this.llmClient = llmClient;
        this.lm0Client = lm0Client;
        this.eventHandler = eventHandler;
        this.ly1Helper = ly1Helper;
        this.analytics = analytics;
        this.viewLifecycle = viewLifecycle;
        this.notificationAccess = notificationAccess;
        this.display = display;
        this.shortcutOpener = shortcutOpener;
        this.calendarEvents = calendarEvents;
        this.o40Registry = o40Registry;
        this.insetsSource = insetsSource;
        this.splashPolicy = splashPolicy;
        this.apps = apps;
        this.activityHub = activityHub;
        this.notifications = notifications;
        this.permissions = permissions;
        this.khpOptions = khpOptions;
        this.permissionBridge = permissionBridge;
    }

    // Builds a session for the given controller, passing along every shared dependency.
    public final Session createSession(ListScreenController listController) {
        // The arguments follow the constructor's parameter order rather than the field order, for
        // example splashPolicy comes after permissions, so any change to Session's parameter list
        // has to be mirrored in this call.
        return new Session(
                listController,
                context, preferences, pagerRef, shortcutRepository, itemOpener, llmClient, lm0Client, eventHandler,
                ly1Helper, analytics, viewLifecycle, notificationAccess, display,
                shortcutOpener, calendarEvents, o40Registry, insetsSource,
                apps, activityHub, notifications,
                permissions, splashPolicy, khpOptions, permissionBridge
        );
    }
}
