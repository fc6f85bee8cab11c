package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlinx.coroutines.CoroutineScope;

/**
 * Factory lambda that gathers twenty-four scoped dependencies and passes them to the
 * ServiceFactory constructor.
 */
public final class PreferencesFactory2 extends Lambda implements Function2 {

    public static final PreferencesFactory2 INSTANCE = new PreferencesFactory2();

    public PreferencesFactory2() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceFactory.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        // The parameters holder is cast but unused; nothing supplied at call time reaches the
        // built object.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Every lookup uses only the class key with null qualifier and null parameters, and the
        // result is cast to that same class, so each type needs exactly one default binding in the
        // scope. A lookup that fails stops construction before any later dependency is resolved,
        // because lookups run in source order.
        AppScope coroutineScope  = (AppScope)        scopeContext.get(ClassRefs.keyOf(AppScope.class),         null, null);
        SharedPreferences            preferences= (SharedPreferences)           scopeContext.get(ClassRefs.keyOf(SharedPreferences.class),            null, null);
        GroupsRepository        activityStarterFactory = (GroupsRepository)   scopeContext.get(ClassRefs.keyOf(GroupsRepository.class),   null, null);
        DialogManager             shortcutRegistrar   = (DialogManager)             scopeContext.get(ClassRefs.keyOf(DialogManager.class),   null, null);
        ServiceXi shortcutServiceFactory = (ServiceXi) scopeContext.get(ClassRefs.keyOf(ServiceXi.class), null, null);
        LlmClient          llmService        = (LlmClient)           scopeContext.get(ClassRefs.keyOf(LlmClient.class),        null, null);
        PlanClient planClient = (PlanClient) scopeContext.get(ClassRefs.keyOf(PlanClient.class), null, null);
        EventHandler eventBus = (EventHandler) scopeContext.get(ClassRefs.keyOf(EventHandler.class), null, null);
        TaskHelper tasksServiceFactory2 = (TaskHelper) scopeContext.get(ClassRefs.keyOf(TaskHelper.class), null, null);
        Analytics rateController      = (Analytics)     scopeContext.get(ClassRefs.keyOf(Analytics.class),     null, null);
        HookHelper activityHookRegistry = (HookHelper) scopeContext.get(ClassRefs.keyOf(HookHelper.class), null, null);
        ServiceOmicron aiCommandProcessorFactory = (ServiceOmicron) scopeContext.get(ClassRefs.keyOf(ServiceOmicron.class), null, null);
        DisplayScale systemServiceProvider = (DisplayScale) scopeContext.get(ClassRefs.keyOf(DisplayScale.class), null, null);
        Scheduler alarmSchedulerFactory = (Scheduler) scopeContext.get(ClassRefs.keyOf(Scheduler.class), null, null);
        IntentMapper intentFactory = (IntentMapper) scopeContext.get(ClassRefs.keyOf(IntentMapper.class), null, null);
        CreatureRegistry creature       = (CreatureRegistry)      scopeContext.get(ClassRefs.keyOf(CreatureRegistry.class),       null, null);
        BillingSource inAppBillingService = (BillingSource) scopeContext.get(ClassRefs.keyOf(BillingSource.class), null, null);
        AuthSource subscriptionManager = (AuthSource) scopeContext.get(ClassRefs.keyOf(AuthSource.class), null, null);
        ServiceTheta socialAuthenticator = (ServiceTheta) scopeContext.get(ClassRefs.keyOf(ServiceTheta.class), null, null);
        // AppConfig is also pulled in by WidgetFactory; both receive whatever single binding the
        // scope holds for it.
        AppConfig appConfig = (AppConfig) scopeContext.get(ClassRefs.keyOf(AppConfig.class), null, null);
        HostWriter widgetHostFactory = (HostWriter) scopeContext.get(ClassRefs.keyOf(HostWriter.class), null, null);
        ReminderPolicy reminderRepository = (ReminderPolicy) scopeContext.get(ClassRefs.keyOf(ReminderPolicy.class), null, null);
        IntegrationOptions outlookIntegration = (IntegrationOptions) scopeContext.get(ClassRefs.keyOf(IntegrationOptions.class), null, null);
        PermissionBridge meetIntegration = (PermissionBridge) scopeContext.get(ClassRefs.keyOf(PermissionBridge.class), null, null);
        // The argument order here must line up exactly with the ServiceFactory constructor's
        // parameter list. Several variable names describe other roles than their types, so match
        // arguments by type, not by name, when editing.
        return new ServiceFactory(coroutineScope, preferences, activityStarterFactory, shortcutRegistrar, shortcutServiceFactory, llmService, planClient, eventBus, tasksServiceFactory2, rateController, activityHookRegistry, aiCommandProcessorFactory, systemServiceProvider, alarmSchedulerFactory, intentFactory, creature, inAppBillingService, subscriptionManager, socialAuthenticator, appConfig, widgetHostFactory, reminderRepository, outlookIntegration, meetIntegration);
    }
}
