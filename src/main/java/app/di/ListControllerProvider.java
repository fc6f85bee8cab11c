package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

/** The deferred lookup of the list controller (ListScreenController) in a Koin scope. */
public final class ListControllerProvider extends Lambda implements Function0 {
    public final Scope scope;

    public ListControllerProvider(Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        // Resolves the controller from the container each time it is invoked, with no qualifier or
        // parameters.
        return (ListScreenController) this.scope.get(ClassRefs.typeOf(ListScreenController.class), null, null);
    }
}
