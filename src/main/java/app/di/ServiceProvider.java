package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ServiceProvider extends Lambda implements Function0 {
    public final Scope $container;

    public ServiceProvider(Scope scopeContext) {
        super(0);
        this.$container = scopeContext;
    }

    @Override
    public Object invoke() {
        // Resolves the controller from the container each time it is invoked, with no qualifier or
        // parameters.
        return (ListScreenController) this.$container.get(ClassRefs.typeOf(ListScreenController.class), null, null);
    }
}
