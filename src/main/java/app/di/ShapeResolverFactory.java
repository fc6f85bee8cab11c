/*
 * Koin definition body that resolves ServiceTypes.Service and ShapeSettings from the scope and
 * builds a ShapeResolver from the two, in that argument order.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ShapeResolverFactory extends Lambda implements Function2 {

    public static final ShapeResolverFactory INSTANCE = new ShapeResolverFactory();

    public ShapeResolverFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object definition, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;
        scope = (Scope) definition;
        params = (ParametersHolder) parametersHolder;

        // ShapeSettings is also resolved by PreferencesStoreFactory, and ServiceTypes.Service by
        // WrapperServiceFactory, so these factories read the same keys.
        Object service = scope.get(ClassRefs.keyOf(ServiceTypes.Service.class), null, null);
        Object settings = scope.get(ClassRefs.keyOf(ShapeSettings.class), null, null);

        return new ShapeResolver((ServiceTypes.Service) service, (ShapeSettings) settings);
    }
}
