package app.di;

/**
 * Wraps the resolved DisplayScale in a ScaleHolder, which WidgetViewModelDefinition in turn
 * resolves.
 */
public final class DisplayScaleDefinition extends Lambda implements BinaryFunction {
    public static final DisplayScaleDefinition INSTANCE = new DisplayScaleDefinition();

    public DisplayScaleDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        ScopeContext $this$single = (ScopeContext) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // A single lookup with null qualifier and parameters.
        return new ScaleHolder((DisplayScale) $this$single.get(ClassRefs.of(DisplayScale.class),
                null, null));
    }
}
