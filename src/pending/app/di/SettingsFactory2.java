package app.di;

import android.content.SharedPreferences;

/**
 * Factory lambda that builds a ServiceFour from twelve dependencies resolved from the scope.
 */
public final class SettingsFactory2 extends LambdaBase implements TwoArgFunction {

    public static final SettingsFactory2 INSTANCE = new SettingsFactory2();

    public SettingsFactory2() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceFour.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        ScopeContext scopeContext = (ScopeContext) scopeArg;
        // The parameters holder is cast and ignored; the result depends only on the scope.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Each lookup uses a bare class key and casts to that class, so each type needs one
        // default binding.
        CoroutineScope coroutineScope  = (CoroutineScope)        scopeContext.resolve(ClassRefs.keyOf(CoroutineScope.class),         null, null);
        SharedPreferences            preferences= (SharedPreferences)           scopeContext.resolve(ClassRefs.keyOf(SharedPreferences.class),            null, null);
        RemoteConfigManager           remoteConfig       = (RemoteConfigManager)          scopeContext.resolve(ClassRefs.keyOf(RemoteConfigManager.class),          null, null);
        Analytics rateController      = (Analytics)     scopeContext.resolve(ClassRefs.keyOf(Analytics.class),     null, null);
        ServiceEta        activityStarterFactory = (ServiceEta)   scopeContext.resolve(ClassRefs.keyOf(ServiceEta.class),   null, null);
        ShortcutRepository2             shortcutRegistrar   = (ShortcutRepository2)             scopeContext.resolve(ClassRefs.keyOf(ShortcutRepository2.class),   null, null);
        SingleDependencySource         dependencySource     = (SingleDependencySource)         scopeContext.resolve(ClassRefs.keyOf(SingleDependencySource.class),      null, null);
        // ServiceEpsilon is itself produced by WidgetFactory, so resolving it here pulls in its
        // five dependencies as well.
        ServiceEpsilon              serviceSetRegistrar2   = (ServiceEpsilon)                      scopeContext.resolve(ClassRefs.keyOf(ServiceEpsilon.class),                      null, null);
        DialogResult.DialogOptions         fileSaverProvider = (DialogResult.DialogOptions)             scopeContext.resolve(ClassRefs.keyOf(DialogResult.DialogOptions.class),          null, null);
        ListScreenController reminderViewModel= (ListScreenController)                      scopeContext.resolve(ClassRefs.keyOf(ListScreenController.class),                   null, null);
        ListStateHolder macroEditorViewModel  = (ListStateHolder)                      scopeContext.resolve(ClassRefs.keyOf(ListStateHolder.class),                null, null);
        ServiceLambda          paywallViewModel       = (ServiceLambda)                      scopeContext.resolve(ClassRefs.keyOf(ServiceLambda.class),              null, null);
        // Argument order must match the ServiceFour constructor; rely on the types, since several
        // names do not describe them.
        return new ServiceFour(coroutineScope, preferences, remoteConfig, rateController, activityStarterFactory, shortcutRegistrar, dependencySource, serviceSetRegistrar2, fileSaverProvider, reminderViewModel, macroEditorViewModel, paywallViewModel);
    }
}
