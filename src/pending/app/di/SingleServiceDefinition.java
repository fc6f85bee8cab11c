package app.di;

/**
 * Wraps a CustomWidgetConfig.Entry resolved from the scope into a ServiceWrapper under single.
 */
public final class SingleServiceDefinition extends Lambda implements BinaryFunction {
    public static final SingleServiceDefinition INSTANCE = new SingleServiceDefinition();

    public SingleServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        ScopeContext $this$single = (ScopeContext) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // The nested Entry type is the lookup key, not CustomWidgetConfig itself.
        return new ServiceWrapper((CustomWidgetConfig.Entry) $this$single.get(ClassRefs.of(CustomWidgetConfig.Entry.class),
                null, null));
    }
}
