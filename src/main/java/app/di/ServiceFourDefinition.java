/*
 * A Koin definition that builds one ServiceFour. Its invoke resolves twelve dependencies by class
 * from the given Scope and hands them by position to ServiceFour's constructor. The class has no
 * fields, so the shared INSTANCE can back every resolution.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Implemented as a Lambda and a Function2 so Koin can call it as its two-argument (Scope,
 * ParametersHolder) definition function.
 */
public final class ServiceFourDefinition extends Lambda implements Function2 {

    public static final ServiceFourDefinition INSTANCE = new ServiceFourDefinition();

    public ServiceFourDefinition() {
        // The arity passed to Lambda matches Function2's two arguments.
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceFour.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        // The casts expect Koin's argument order, Scope then ParametersHolder; any other order
        // throws ClassCastException.
        Scope scopeContext = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Each get uses no qualifier and no parameters, so Koin picks the unnamed definition for
        // the class and throws if this scope reaches none.
        CoroutineScope scope  = (CoroutineScope)        scopeContext.get(ClassRefs.keyOf(CoroutineScope.class),         null, null);
        SharedPreferences            preferences= (SharedPreferences)           scopeContext.get(ClassRefs.keyOf(SharedPreferences.class),            null, null);
        RemoteConfigManager           remoteConfig       = (RemoteConfigManager)          scopeContext.get(ClassRefs.keyOf(RemoteConfigManager.class),          null, null);
        Analytics analytics      = (Analytics)     scopeContext.get(ClassRefs.keyOf(Analytics.class),     null, null);
        FeedRepository        feedRepository = (FeedRepository)   scopeContext.get(ClassRefs.keyOf(FeedRepository.class),   null, null);
        DialogManager             dialogManager   = (DialogManager)             scopeContext.get(ClassRefs.keyOf(DialogManager.class),   null, null);
        // The name dependencySource holds the ThemeSettings; go by the type and by the position in
        // the final call, not by the name.
        ThemeSettings         dependencySource     = (ThemeSettings)         scopeContext.get(ClassRefs.keyOf(ThemeSettings.class),      null, null);
        // ScreenFactory is itself produced by WidgetFactory, so resolving it here pulls in its
        // five dependencies as well.
        ScreenFactory              screenFactory   = (ScreenFactory)                      scopeContext.get(ClassRefs.keyOf(ScreenFactory.class),                      null, null);
        // The lookup is keyed by the nested class DialogResult.DialogOptions, so it needs a
        // definition registered for exactly that class.
        DialogResult.DialogOptions         dialogOptions = (DialogResult.DialogOptions)             scopeContext.get(ClassRefs.keyOf(DialogResult.DialogOptions.class),          null, null);
        ListScreenController listController= (ListScreenController)                      scopeContext.get(ClassRefs.keyOf(ListScreenController.class),                   null, null);
        ListStateHolder listState  = (ListStateHolder)                      scopeContext.get(ClassRefs.keyOf(ListStateHolder.class),                null, null);
        // logger holds the SchedulerRef. It is the last of the twelve values and resolves only
        // after the eleven above it.
        SchedulerRef          logger       = (SchedulerRef)                      scopeContext.get(ClassRefs.keyOf(SchedulerRef.class),              null, null);
        // Argument order must match the ServiceFour constructor.
        return new ServiceFour(scope, preferences, remoteConfig, analytics, feedRepository, dialogManager, dependencySource, screenFactory, dialogOptions, listController, listState, logger);
    }
}
