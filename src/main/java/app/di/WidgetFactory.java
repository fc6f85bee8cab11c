package app.di;

import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory lambda that builds the ScreenFactory (ServiceEpsilon) from five scoped dependencies.
 */
public final class WidgetFactory extends Lambda implements Function2 {

    public static final WidgetFactory INSTANCE = new WidgetFactory();

    public WidgetFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ServiceEpsilon.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        // The parameters argument is cast and then left unused, so whatever the caller passes has
        // no effect on the result.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Lookups go by class key only; two bindings of the same class could not be told apart
        // here.
        ScreenState.Payload payload2        = (ScreenState.Payload)  scopeContext.get(ClassRefs.keyOf(ScreenState.Payload.class),  null, null);
        LauncherItemHost          discoveryService   = (LauncherItemHost)            scopeContext.get(ClassRefs.keyOf(LauncherItemHost.class),    null, null);
        WidgetManager         appWidgetHost = (WidgetManager)           scopeContext.get(ClassRefs.keyOf(WidgetManager.class), null, null);
        WidgetSettings        analytics        = (WidgetSettings)          scopeContext.get(ClassRefs.keyOf(WidgetSettings.class),       null, null);
        AppConfig             deviceRepository           = (AppConfig)              scopeContext.get(ClassRefs.keyOf(AppConfig.class),        null, null);
        // Argument order must match the ServiceEpsilon constructor; variable names do not reflect
        // the resolved types.
        return new ScreenFactory(payload2, discoveryService, appWidgetHost, analytics, deviceRepository);
    }
}
