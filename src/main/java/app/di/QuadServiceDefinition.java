/*
 * Creates a QuadService from four scope-resolved dependencies, passing a coroutine scope,
 * TransactionRunner, GroupsRepository and ScreenDecorationsManager in that order.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class QuadServiceDefinition extends Lambda implements Function2 {

    /**
     * Shared stateless instance used as the definition function.
     */
    public static final QuadServiceDefinition INSTANCE = new QuadServiceDefinition();

    public QuadServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Each get call passes no qualifier and no parameters, so it asks for the default
        // definition of that class; each cast must match its QuadService constructor position, or
        // a ClassCastException is thrown at resolution time.
        return new QuadService(
                (CoroutineScope) resolver.get(ClassKeys.keyOf(CoroutineScope.class), null, null),
                (TransactionRunner) resolver.get(ClassKeys.keyOf(TransactionRunner.class), null, null),
                (GroupsRepository) resolver.get(ClassKeys.keyOf(GroupsRepository.class), null, null),
                (ScreenDecorationsManager) resolver.get(ClassKeys.keyOf(ScreenDecorationsManager.class), null, null)
        );
    }
}
