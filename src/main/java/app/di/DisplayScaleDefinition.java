/*
 * Koin definition that wraps the DisplayScale resolved from the calling scope in a new
 * ScaleHolder, which WidgetViewModelDefinition later asks the scope for.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DisplayScaleDefinition extends Lambda implements Function2 {
    public static final DisplayScaleDefinition INSTANCE = new DisplayScaleDefinition();

    public DisplayScaleDefinition() {
        // Arity 2 matches invoke, which Koin calls with the scope and its parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        return new ScaleHolder((DisplayScale) scope.get(ClassRefs.of(DisplayScale.class),
                null, null));
    }
}
