package app.di;

public final class ServiceProvider extends Lambda implements Function0 {
    public final ScopeContext $container;

    public ServiceProvider(ScopeContext scopeContext) {
        super(0);
        this.$container = scopeContext;
    }

    @Override
    public Object invoke() {
        // Resolves the controller from the container each time it is invoked, with no qualifier or
        // parameters.
        return (ListScreenController) this.$container.resolve(ClassRefs.typeOf(ListScreenController.class), null, null);
    }
}
