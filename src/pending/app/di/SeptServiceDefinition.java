package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for SeptService, resolving seven services by class key with no qualifiers.
 */
public final class SeptServiceDefinition extends Lambda implements Function2 {

    public static final SeptServiceDefinition INSTANCE = new SeptServiceDefinition();

    public SeptServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Each argument's cast and key must name the same type; a mismatch fails with a
        // ClassCastException only when this factory first runs.
        return new SeptService(
                (ServiceOmicron) resolver.get(ClassKeys.keyOf(ServiceOmicron.class), null, null),
                (ServiceAlpha) resolver.get(ClassKeys.keyOf(ServiceAlpha.class), null, null),
                (ServiceGamma) resolver.get(ClassKeys.keyOf(ServiceGamma.class), null, null),
                (ServiceEpsilon) resolver.get(ClassKeys.keyOf(ServiceEpsilon.class), null, null),
                (ServiceKappa) resolver.get(ClassKeys.keyOf(ServiceKappa.class), null, null),
                (ServiceDelta) resolver.get(ClassKeys.keyOf(ServiceDelta.class), null, null),
                (ServiceMu) resolver.get(ClassKeys.keyOf(ServiceMu.class), null, null)
        );
    }
}
