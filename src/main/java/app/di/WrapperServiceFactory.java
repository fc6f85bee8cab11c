/*
 * Koin definition body that resolves the unqualified ServiceTypes.Service binding and wraps it in
 * a new ServiceWrapper, the same shape BoundProviderFactory uses for Repository.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class WrapperServiceFactory extends Lambda implements Function2 {

    public static final WrapperServiceFactory INSTANCE = new WrapperServiceFactory();

    public WrapperServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object definition, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;
        scope = (Scope) definition;
        params = (ParametersHolder) parametersHolder;

        // The cast at construction fails if the binding yields something other than
        // ServiceTypes.Service.
        Object dep = scope.get(
                ClassRefs.keyOf(ServiceTypes.Service.class), null, null);

        return new ServiceWrapper((ServiceTypes.Service) dep);
    }
}
