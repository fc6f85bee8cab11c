/*
 * Koin definition that builds a PairService from the scope's ServiceCore and ItemSource, each
 * looked up with no qualifier and no parameters.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PairServiceDefinition extends Lambda implements Function2 {
    public static final PairServiceDefinition INSTANCE = new PairServiceDefinition();

    public PairServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // Java evaluates arguments left to right, so ServiceCore resolves first; a missing
        // definition for either makes Koin throw before PairService exists.
        return new PairService((ServiceCore) scope.get(ClassRefs.of(ServiceCore.class),
                null, null),
                (ItemSource) scope.get(ClassRefs.of(ItemSource.class),
                null, null));
    }
}
