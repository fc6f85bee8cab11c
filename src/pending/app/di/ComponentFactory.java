package app.di;

/**
 * Definition callback that builds a ComponentPack from five scoped dependencies.
 */
public final class ComponentFactory extends Lambda implements Function2 {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    public ComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        ScopeContext $this$single = (ScopeContext) arg1;
        ParametersHolder it = (ParametersHolder) arg2;
        // Argument order mirrors the ComponentPack constructor; ApiClient and ServiceNu resolve to
        // the same default bindings used by the other factories here.
        return new ComponentPack(
            (ItemStore) ($this$single.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null)),
            (ApiClient) ($this$single.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null)),
            (PackageFilter) ($this$single.get(Reflection.getOrCreateKotlinClass(PackageFilter.class), null, null)),
            (ExternalAppChecker) ($this$single.get(Reflection.getOrCreateKotlinClass(ExternalAppChecker.class), null, null)),
            (ServiceNu) ($this$single.get(Reflection.getOrCreateKotlinClass(ServiceNu.class), null, null))
        );
    }
}
