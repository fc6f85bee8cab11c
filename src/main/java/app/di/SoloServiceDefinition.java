/*
 * Builds a SoloService whose only dependency, a SoloConfig, comes from the Koin scope passed to
 * invoke.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SoloServiceDefinition extends Lambda implements Function2 {

    public static final SoloServiceDefinition INSTANCE = new SoloServiceDefinition();

    public SoloServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // SoloConfig is looked up with no qualifier or parameters; if the scope has no definition
        // for it, the lookup throws and no SoloService is returned.
        return new SoloService(
                (SoloConfig) resolver.get(ClassKeys.keyOf(SoloConfig.class), null, null)
        );
    }
}
