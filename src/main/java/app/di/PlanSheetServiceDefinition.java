/*
 * Koin definition lambda: it ignores the call's parameters and wraps the PurchasePlanSheet.Payload
 * resolved from the same scope in a new SingleService on each invocation, so the payload must
 * already be resolvable there.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PlanSheetServiceDefinition extends Lambda implements Function2 {

    public static final PlanSheetServiceDefinition INSTANCE = new PlanSheetServiceDefinition();

    public PlanSheetServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        return new SingleService(
                (PurchasePlanSheet.Payload) resolver.get(ClassKeys.keyOf(PurchasePlanSheet.Payload.class), null, null)
        );
    }
}
