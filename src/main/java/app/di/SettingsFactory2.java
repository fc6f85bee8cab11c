package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory lambda that builds a ServiceFour from twelve dependencies resolved from the scope.
 */
public final class SettingsFactory2 extends Lambda implements Function2 {

    public static final SettingsFactory2 INSTANCE = new SettingsFactory2();

    public SettingsFactory2() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceFour.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        // The parameters holder is cast and ignored; the result depends only on the scope.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Each lookup uses a bare class key and casts to that class, so each type needs one
        // default binding.
        CoroutineScope coroutineScope  = (CoroutineScope)        scopeContext.get(ClassRefs.keyOf(CoroutineScope.class),         null, null);
        SharedPreferences            preferences= (SharedPreferences)           scopeContext.get(ClassRefs.keyOf(SharedPreferences.class),            null, null);
        RemoteConfigManager           remoteConfig       = (RemoteConfigManager)          scopeContext.get(ClassRefs.keyOf(RemoteConfigManager.class),          null, null);
        Analytics rateController      = (Analytics)     scopeContext.get(ClassRefs.keyOf(Analytics.class),     null, null);
        ServiceEta        activityStarterFactory = (ServiceEta)   scopeContext.get(ClassRefs.keyOf(ServiceEta.class),   null, null);
        DialogManager             shortcutRegistrar   = (DialogManager)             scopeContext.get(ClassRefs.keyOf(DialogManager.class),   null, null);
        SingleDependencySource         dependencySource     = (SingleDependencySource)         scopeContext.get(ClassRefs.keyOf(SingleDependencySource.class),      null, null);
        // ServiceEpsilon is itself produced by WidgetFactory, so resolving it here pulls in its
        // five dependencies as well.
        ScreenFactory              serviceSetRegistrar2   = (ScreenFactory)                      scopeContext.get(ClassRefs.keyOf(ScreenFactory.class),                      null, null);
        DialogResult.DialogOptions         fileSaverProvider = (DialogResult.DialogOptions)             scopeContext.get(ClassRefs.keyOf(DialogResult.DialogOptions.class),          null, null);
        LauncherModeProvider reminderViewModel= (LauncherModeProvider)                      scopeContext.get(ClassRefs.keyOf(LauncherModeProvider.class),                   null, null);
        ListStateHolder macroEditorViewModel  = (ListStateHolder)                      scopeContext.get(ClassRefs.keyOf(ListStateHolder.class),                null, null);
        SchedulerRef          paywallViewModel       = (SchedulerRef)                      scopeContext.get(ClassRefs.keyOf(SchedulerRef.class),              null, null);
        // Argument order must match the ServiceFour constructor; rely on the types, since several
        // names do not describe them.
        return new ServiceFour(coroutineScope, preferences, remoteConfig, rateController, activityStarterFactory, shortcutRegistrar, dependencySource, serviceSetRegistrar2, fileSaverProvider, reminderViewModel, macroEditorViewModel, paywallViewModel);
    }
}
