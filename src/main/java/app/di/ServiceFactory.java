package app.di;

import android.content.SharedPreferences;

/**
 * Holds one instance of each shared dependency and passes them all to every Session it builds. All
 * fields are final and set only in the constructor.
 */
public final class ServiceFactory {
    public final AppScope context;
    public final SharedPreferences preferences;
    public final GroupsRepository pagerRef;
    public final DialogManager shortcutRepository;
    public final ServiceXi serviceXi;
    public final LlmClient llmClient;
    public final Lm0Client lm0Client;
    public final EventHandler eventHandler;
    public final Ly1Helper ly1Helper;
    public final Analytics analytics;
    public final VUCeuHelper viewLifecycle;
    public final ServiceOmicron serviceOmicron;
    public final DisplayScale display;
    public final Scheduler scheduler;
    public final YuMapper yuMapper;
    public final O40Registry o40Registry;
    public final QluSource insetsSource;
    public final AxlfPolicy splashPolicy;
    public final AuthSource apps;
    public final ServiceTheta channels;
    public final DiBConfig notifications;
    public final IomuWriter permissions;
    public final KhpOptions khpOptions;
    public final PermissionBridge permissionBridge;

    /**
     * splashPolicy is the 22nd parameter, after permissions, although its field is declared after
     * insetsSource. Callers must follow this parameter order. No argument is checked for null, so
     * a null is stored as given and surfaces only when a session uses it.
     */
    public ServiceFactory(AppScope context, SharedPreferences preferences, GroupsRepository pagerRef, DialogManager shortcutRepository, ServiceXi serviceXi, LlmClient llmClient, Lm0Client lm0Client, EventHandler eventHandler, Ly1Helper ly1Helper, Analytics analytics, VUCeuHelper viewLifecycle, ServiceOmicron serviceOmicron, DisplayScale display, Scheduler scheduler, YuMapper yuMapper, O40Registry o40Registry, QluSource insetsSource, AuthSource apps, ServiceTheta channels, DiBConfig notifications, IomuWriter permissions, AxlfPolicy splashPolicy, KhpOptions khpOptions, PermissionBridge permissionBridge) {
        this.context = context;
        this.preferences = preferences;
        this.pagerRef = pagerRef;
        this.shortcutRepository = shortcutRepository;
        this.serviceXi = serviceXi;
        this.llmClient = llmClient;
        this.lm0Client = lm0Client;
        this.eventHandler = eventHandler;
        this.ly1Helper = ly1Helper;
        this.analytics = analytics;
        this.viewLifecycle = viewLifecycle;
        this.serviceOmicron = serviceOmicron;
        this.display = display;
        this.scheduler = scheduler;
        this.yuMapper = yuMapper;
        this.o40Registry = o40Registry;
        this.insetsSource = insetsSource;
        this.splashPolicy = splashPolicy;
        this.apps = apps;
        this.channels = channels;
        this.notifications = notifications;
        this.permissions = permissions;
        this.khpOptions = khpOptions;
        this.permissionBridge = permissionBridge;
    }

    // Builds a session for the given controller, passing along every shared dependency.
    public final Session createSession(LauncherModeProvider listController) {
        // The argument order must follow the Session constructor, not this class's field order.
        // splashPolicy goes after permissions here, as in this class's own constructor. Every call
        // hands each session the same instances, so state held in them is shared across sessions.
        return new Session(
                listController,
                context, preferences, pagerRef, shortcutRepository, serviceXi, llmClient, lm0Client, eventHandler,
                ly1Helper, analytics, viewLifecycle, serviceOmicron, display,
                scheduler, yuMapper, o40Registry, insetsSource,
                apps, channels, notifications,
                permissions, splashPolicy, khpOptions, permissionBridge
        );
    }
}
