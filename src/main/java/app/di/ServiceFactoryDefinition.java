/*
 * A Koin definition that builds one ServiceFactory. Its invoke takes the resolving Scope and the
 * call's ParametersHolder, pulls each of ServiceFactory's twenty-four dependencies out of the
 * scope by class, and passes them by position to the constructor. The class has no fields, so the
 * one shared INSTANCE can serve every resolution.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlinx.coroutines.CoroutineScope;

/**
 * Extends Kotlin's Lambda and implements Function2 so that Koin can call it as the two-argument
 * (Scope, ParametersHolder) function a definition compiles to.
 */
public final class ServiceFactoryDefinition extends Lambda implements Function2 {

    public static final ServiceFactoryDefinition INSTANCE = new ServiceFactoryDefinition();

    public ServiceFactoryDefinition() {
        // The arity of 2 given to Lambda must agree with Function2's two-argument invoke.
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceFactory.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        // The casts assume Koin passes the Scope first and the ParametersHolder second; any other
        // argument fails here with a ClassCastException.
        Scope scopeContext = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Each lookup passes no qualifier and no parameters, so Koin resolves the unnamed
        // definition for that class; if none is reachable from this scope, get throws and no
        // ServiceFactory is built.
        AppScope appScope  = (AppScope)        scopeContext.get(ClassRefs.keyOf(AppScope.class),         null, null);
        SharedPreferences            preferences= (SharedPreferences)           scopeContext.get(ClassRefs.keyOf(SharedPreferences.class),            null, null);
        GroupsRepository        pagerRef = (GroupsRepository)   scopeContext.get(ClassRefs.keyOf(GroupsRepository.class),   null, null);
        // The variable names do not follow the types (pagerRef holds the GroupsRepository,
        // shortcutRepository the DialogManager); only the position in the constructor call decides
        // which parameter each value fills.
        DialogManager             shortcutRepository   = (DialogManager)             scopeContext.get(ClassRefs.keyOf(DialogManager.class),   null, null);
        ItemOpener serviceXi = (ItemOpener) scopeContext.get(ClassRefs.keyOf(ItemOpener.class), null, null);
        LlmClient          llmClient        = (LlmClient)           scopeContext.get(ClassRefs.keyOf(LlmClient.class),        null, null);
        PlanClient planClient = (PlanClient) scopeContext.get(ClassRefs.keyOf(PlanClient.class), null, null);
        EventHandler eventHandler = (EventHandler) scopeContext.get(ClassRefs.keyOf(EventHandler.class), null, null);
        TaskHelper taskHelper = (TaskHelper) scopeContext.get(ClassRefs.keyOf(TaskHelper.class), null, null);
        Analytics analytics      = (Analytics)     scopeContext.get(ClassRefs.keyOf(Analytics.class),     null, null);
        HookHelper hookHelper = (HookHelper) scopeContext.get(ClassRefs.keyOf(HookHelper.class), null, null);
        NotificationAccess serviceOmicron = (NotificationAccess) scopeContext.get(ClassRefs.keyOf(NotificationAccess.class), null, null);
        DisplayScale displayScale = (DisplayScale) scopeContext.get(ClassRefs.keyOf(DisplayScale.class), null, null);
        SesameShortcutOpener scheduler = (SesameShortcutOpener) scopeContext.get(ClassRefs.keyOf(SesameShortcutOpener.class), null, null);
        IntentMapper intentMapper = (IntentMapper) scopeContext.get(ClassRefs.keyOf(IntentMapper.class), null, null);
        CreatureRegistry creatureRegistry       = (CreatureRegistry)      scopeContext.get(ClassRefs.keyOf(CreatureRegistry.class),       null, null);
        BillingSource billingSource = (BillingSource) scopeContext.get(ClassRefs.keyOf(BillingSource.class), null, null);
        AuthSource authSource = (AuthSource) scopeContext.get(ClassRefs.keyOf(AuthSource.class), null, null);
        ActivityHub serviceTheta = (ActivityHub) scopeContext.get(ClassRefs.keyOf(ActivityHub.class), null, null);
        AppConfig appConfig = (AppConfig) scopeContext.get(ClassRefs.keyOf(AppConfig.class), null, null);
        HostWriter hostWriter = (HostWriter) scopeContext.get(ClassRefs.keyOf(HostWriter.class), null, null);
        ReminderPolicy reminderPolicy = (ReminderPolicy) scopeContext.get(ClassRefs.keyOf(ReminderPolicy.class), null, null);
        IntegrationOptions integrationOptions = (IntegrationOptions) scopeContext.get(ClassRefs.keyOf(IntegrationOptions.class), null, null);
        // The lookups run in the order written, and each one may first build its own dependencies;
        // the factory is made only once all of them have resolved.
        PermissionBridge permissionBridge = (PermissionBridge) scopeContext.get(ClassRefs.keyOf(PermissionBridge.class), null, null);
        // The argument order here must line up exactly with the ServiceFactory constructor's
        // parameter list.
        return new ServiceFactory(appScope, preferences, pagerRef, shortcutRepository, serviceXi, llmClient, planClient, eventHandler, taskHelper, analytics, hookHelper, serviceOmicron, displayScale, scheduler, intentMapper, creatureRegistry, billingSource, authSource, serviceTheta, appConfig, hostWriter, reminderPolicy, integrationOptions, permissionBridge);
    }
}
