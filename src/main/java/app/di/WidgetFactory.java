/*
 * Provides a Koin factory function: invoke takes the resolving scope and parameters, looks up a
 * ScreenState.Payload, LauncherItemHost, WidgetManager, WidgetSettings and AppConfig in that
 * scope, and returns a new ScreenFactory built from them.
 */
package app.di;

import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory lambda that builds the ScreenFactory from five scoped dependencies.
 */
public final class WidgetFactory extends Lambda implements Function2 {

    /**
     * One shared function object serves as the definition body; it keeps no fields, so calls share
     * no state.
     */
    public static final WidgetFactory INSTANCE = new WidgetFactory();

    public WidgetFactory() {
        // The 2 is the Kotlin lambda arity, matching the scope and parameters arguments of invoke.
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ScreenFactory.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Lookups run in sequence; if one type has no default binding, Koin throws and the later
        // lookups never happen.
        ScreenState.Payload payload        = (ScreenState.Payload)  scopeContext.get(ClassRefs.keyOf(ScreenState.Payload.class),  null, null);
        LauncherItemHost          services   = (LauncherItemHost)            scopeContext.get(ClassRefs.keyOf(LauncherItemHost.class),    null, null);
        WidgetManager         widgetManager = (WidgetManager)           scopeContext.get(ClassRefs.keyOf(WidgetManager.class), null, null);
        WidgetSettings        widgetSettings        = (WidgetSettings)          scopeContext.get(ClassRefs.keyOf(WidgetSettings.class),       null, null);
        AppConfig             appConfig           = (AppConfig)              scopeContext.get(ClassRefs.keyOf(AppConfig.class),        null, null);
        // Argument order must match the ScreenFactory constructor.
        return new ScreenFactory(payload, services, widgetManager, widgetSettings, appConfig);
    }
}
