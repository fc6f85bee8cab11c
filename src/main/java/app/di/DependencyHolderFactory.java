/*
 * Koin definition body that resolves the unqualified Dependency binding from the supplied scope
 * and returns a new DependencyHolder built around it on each call.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DependencyHolderFactory extends Lambda implements Function2 {

    public static final DependencyHolderFactory INSTANCE = new DependencyHolderFactory();

    public DependencyHolderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope koinScope;
        ParametersHolder params;
        Dependency singleService;

        koinScope = (Scope) p1;
        params = (ParametersHolder) p2;

        // The cast to Dependency fails with ClassCastException if the binding yields another type.
        singleService = (Dependency) koinScope.get(ClassRefs.keyOf(Dependency.class), null, null);
        return new DependencyHolder(singleService);
    }
}
