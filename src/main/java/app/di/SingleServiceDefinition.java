package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Wraps a ListItem.Entry resolved from the scope into a ServiceWrapper under single.
 */
public final class SingleServiceDefinition extends Lambda implements Function2 {
    public static final SingleServiceDefinition INSTANCE = new SingleServiceDefinition();

    public SingleServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // The nested Entry type is the lookup key, not ListItem itself.
        return new ServiceWrapper((ListItem.Entry) scope.get(ClassRefs.of(ListItem.Entry.class),
                null, null));
    }
}
