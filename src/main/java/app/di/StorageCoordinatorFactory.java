/*
 * A Koin definition: called with a scope and its parameters holder, it resolves from that scope,
 * by type, the six services a StorageCoordinator is built from, and returns a new coordinator on
 * each call.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StorageCoordinatorFactory extends Lambda implements Function2 {

    /**
     * A single shared instance is enough, as the lambda keeps no state of its own.
     */
    public static final StorageCoordinatorFactory INSTANCE = new StorageCoordinatorFactory();

    public StorageCoordinatorFactory() {
        // Arity 2 matches invoke, which Koin calls with the scope and the parameters holder.
        super(2);
    }

    @Override
    public Object invoke(Object definition, Object parametersHolder) {
        Scope scope;
        ParametersHolder params;
        scope = (Scope) definition;
        params = (ParametersHolder) parametersHolder;

        // Each lookup passes no qualifier and no parameters, so the service bound for that type in
        // the scope is taken; the results are cast in constructor order below.
        Object database = scope.get(ClassRefs.keyOf(Database.class), null, null);
        Object storageScope = scope.get(ClassRefs.keyOf(StorageScope.class), null, null);
        Object tracker = scope.get(ClassRefs.keyOf(Tracker.class), null, null);
        Object shortcuts = scope.get(ClassRefs.keyOf(ShortcutHost.class), null, null);
        Object users = scope.get(ClassRefs.keyOf(ShapeSettings.class), null, null);
        Object storage = scope.get(ClassRefs.keyOf(StorageSource.class), null, null);

        return new StorageCoordinator(
                (Database) database,
                (StorageScope) storageScope,
                (Tracker) tracker,
                (ShortcutHost) shortcuts,
                (ShapeSettings) users,
                (StorageSource) storage
        );
    }
}
