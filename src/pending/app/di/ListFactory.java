package app.di;

/**
 * Factory lambda that builds a ListHolder from one config entry and one list source.
 */
public final class ListFactory extends LambdaBase implements TwoArgFunction {

    public static final ListFactory INSTANCE = new ListFactory();

    public ListFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a ListHolder.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        ScopeContext scopeContext = (ScopeContext) scopeArg;
        // The parameters holder is cast only; it does not feed into the constructed object.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Resolved by class key with null qualifier and parameters, so the default bound entry is
        // used.
        CustomWidgetConfig.Entry payload2          = (CustomWidgetConfig.Entry)                  scopeContext.resolve(ClassRefs.keyOf(CustomWidgetConfig.Entry.class),                null, null);
        ListSource          activityStarter = (ListSource)     scopeContext.resolve(ClassRefs.keyOf(ListSource.class), null, null);
        return new ListHolder(payload2, activityStarter);
    }
}
