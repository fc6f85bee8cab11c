/*
 * Constructs a DatabaseService from three dependencies that the resolving Koin scope supplies,
 * each looked up by class without qualifier or parameters.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for DatabaseService, wiring in a coroutine scope, TransactionRunner and the save-system
 * Database.
 */
public final class DatabaseServiceDefinition extends Lambda implements Function2 {

    /**
     * The lambda holds no state, so this single instance can be registered and invoked for every
     * request.
     */
    public static final DatabaseServiceDefinition INSTANCE = new DatabaseServiceDefinition();

    public DatabaseServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Java evaluates the arguments left to right, so the coroutine scope is resolved first and
        // the Database last; if any lookup throws, no DatabaseService is created.
        return new DatabaseService(
                (CoroutineScope) resolver.get(ClassKeys.keyOf(CoroutineScope.class), null, null),
                (TransactionRunner) resolver.get(ClassKeys.keyOf(TransactionRunner.class), null, null),
                (Database) resolver.get(ClassKeys.keyOf(Database.class), null, null)
        );
    }
}
