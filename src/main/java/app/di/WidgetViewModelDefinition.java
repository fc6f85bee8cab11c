/*
 * Koin definition that builds a WidgetViewModel from five scope dependencies, including the
 * ScaleHolder that DisplayScaleDefinition produces and the same ScreenState.Payload type
 * WidgetScreenDefinition consumes.
 */
package app.di;

import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class WidgetViewModelDefinition extends Lambda implements Function2 {
    public static final WidgetViewModelDefinition INSTANCE = new WidgetViewModelDefinition();

    public WidgetViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // ScaleHolder is resolved by type, so the scope must be able to produce one, for example
        // through DisplayScaleDefinition; if it cannot, Koin throws and no WidgetViewModel is
        // built.
        return new WidgetViewModel((WidgetConfig) scope.get(ClassRefs.of(WidgetConfig.class),
                null, null),
                (ScaleHolder) scope.get(ClassRefs.of(ScaleHolder.class),
                null, null),
                (ScreenState.Payload) scope.get(ClassRefs.of(ScreenState.Payload.class),
                null, null),
                (ThemeStore) scope.get(ClassRefs.of(ThemeStore.class),
                null, null),
                (WidgetManager) scope.get(ClassRefs.of(WidgetManager.class),
                null, null));
    }
}
