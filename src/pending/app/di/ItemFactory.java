package app.di;

/**
 * Factory lambda that builds a PurchasePlanState from two dependencies in the scope.
 */
public final class ItemFactory extends LambdaBase implements TwoArgFunction {

    public static final ItemFactory INSTANCE = new ItemFactory();

    public ItemFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a PurchasePlanState.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        ScopeContext scopeContext = (ScopeContext) scopeArg;
        // The parameters holder is cast but never read; every value comes from the scope.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Both lookups pass null qualifier and null parameters, so each gets the default binding
        // for its class.
        PurchaseSource.Payload payload = (PurchaseSource.Payload)      scopeContext.resolve(ClassRefs.keyOf(PurchaseSource.Payload.class), null, null);
        PlanClient           llmService = (PlanClient)             scopeContext.resolve(ClassRefs.keyOf(PlanClient.class),   null, null);
        return new PurchasePlanState(payload, llmService);
    }
}
