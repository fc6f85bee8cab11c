/*
 * Builds a DatabaseHolder as the body of a Koin definition: invoke gets the resolving scope and
 * the call's parameters, pulls five dependencies from that scope in turn, and passes them
 * positionally to the DatabaseHolder constructor.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DatabaseFactory extends Lambda implements Function2 {

    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(2);
    }

    // Resolves the dependencies from the scope and builds a DatabaseHolder.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        // A non-null argument of any other type makes these casts throw ClassCastException before
        // any lookup runs.
        Scope scopeContext = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // A null qualifier and null parameters ask the scope for the default binding of each type;
        // if a type has none, Koin throws and no holder is built.
        PathProvider paths = (PathProvider)          scopeContext.get(ClassRefs.keyOf(PathProvider.class),          null, null);
        Database database = (Database) scopeContext.get(ClassRefs.keyOf(Database.class), null, null);
        TransactionRunner serviceOne         = (TransactionRunner)           scopeContext.get(ClassRefs.keyOf(TransactionRunner.class),           null, null);
        ShapeSettings      users = (ShapeSettings) scopeContext.get(ClassRefs.keyOf(ShapeSettings.class), null, null);
        ShortcutHost           shortcuts   = (ShortcutHost)             scopeContext.get(ClassRefs.keyOf(ShortcutHost.class),             null, null);
        return new DatabaseHolder(paths, database, serviceOne, users, shortcuts);
    }
}
