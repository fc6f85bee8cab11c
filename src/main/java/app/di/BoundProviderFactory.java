/*
 * Koin definition body that resolves the unqualified Repository binding from the given scope and
 * wraps it in a new RepositoryWrapper; the stateless shared INSTANCE serves every call.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class BoundProviderFactory extends Lambda implements Function2 {

    public static final BoundProviderFactory INSTANCE = new BoundProviderFactory();

    public BoundProviderFactory() {
        // Arity 2 tells the Kotlin Lambda base that invoke takes the scope and the parameter
        // holder.
        super(2);
    }

    @Override
    public Object invoke(Object definition, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;
        scope = (Scope) definition;
        params = (ParametersHolder) parametersHolder;

        Object dep = scope.get(
                ClassRefs.keyOf(Repository.class), null, null);

        return new RepositoryWrapper((Repository) dep);
    }
}
