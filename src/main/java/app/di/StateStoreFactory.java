/*
 * Builds a StateStore for a Koin definition by resolving four dependencies from the scope passed
 * to invoke (the panel payload, ShapeSettings, LlmClient and ItemRepository) and handing them to
 * the constructor in that order.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StateStoreFactory extends Lambda implements Function2 {

    public static final StateStoreFactory INSTANCE = new StateStoreFactory();

    public StateStoreFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a StateStore.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Each get passes no qualifier and no parameters, so the default binding of each type is
        // returned, or Koin throws if none exists.
        PanelSource.Payload payload  = (PanelSource.Payload)     scope.get(ClassRefs.keyOf(PanelSource.Payload.class),      null, null);
        ShapeSettings       shapeProfile = (ShapeSettings)          scope.get(ClassRefs.keyOf(ShapeSettings.class),null, null);
        LlmClient             llmService   = (LlmClient)            scope.get(ClassRefs.keyOf(LlmClient.class),    null, null);
        ItemRepository  itemRepository         = (ItemRepository)   scope.get(ClassRefs.keyOf(ItemRepository.class), null, null);
        return new StateStore(payload, shapeProfile, llmService, itemRepository);
    }
}
