/*
 * Creates a TrioService from a ListScreenController, DisplayScale and DisplayConfig, each resolved
 * by class from the scope given to invoke.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class TrioServiceDefinition extends Lambda implements Function2 {

    public static final TrioServiceDefinition INSTANCE = new TrioServiceDefinition();

    public TrioServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // ListScreenController uses the same unqualified key that ContextServiceDefinition asks
        // for, so both consumers receive whatever that one definition yields.
        return new TrioService(
                (ListScreenController) resolver.get(ClassKeys.keyOf(ListScreenController.class), null, null),
                (DisplayScale) resolver.get(ClassKeys.keyOf(DisplayScale.class), null, null),
                (DisplayConfig) resolver.get(ClassKeys.keyOf(DisplayConfig.class), null, null)
        );
    }
}
