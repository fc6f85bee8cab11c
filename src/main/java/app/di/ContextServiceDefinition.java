/*
 * Builds a ContextService for Koin: invoke receives the resolving scope and a parameter holder,
 * looks up each dependency by class with no qualifier, and passes them to the constructor.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextServiceDefinition extends Lambda implements Function2 {

    /**
     * One shared instance serves every resolution, since the lambda keeps no state between calls.
     */
    public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

    public ContextServiceDefinition() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        // The cast throws ClassCastException if the first argument is anything other than a Scope.
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Six lookups in constructor order; DialogManager is its own key, separate from any
        // similarly named repository.
        return new ContextService(
                (Context) resolver.get(ClassKeys.keyOf(Context.class), null, null),
                (ServiceSigma) resolver.get(ClassKeys.keyOf(ServiceSigma.class), null, null),
                (ListScreenController) resolver.get(ClassKeys.keyOf(ListScreenController.class), null, null),
                (AccountRepository) resolver.get(ClassKeys.keyOf(AccountRepository.class), null, null),
                (PackageFilter) resolver.get(ClassKeys.keyOf(PackageFilter.class), null, null),
                (DialogManager) resolver.get(ClassKeys.keyOf(DialogManager.class), null, null)
        );
    }
}
