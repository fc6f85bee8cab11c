package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Despite the name, this definition produces AppComponents, not a database session.
 */
public final class DatabaseSessionDefinition extends Lambda implements Function2 {
    public static final DatabaseSessionDefinition INSTANCE = new DatabaseSessionDefinition();

    public DatabaseSessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope $this$single = (Scope) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // Five dependencies are resolved by type in constructor order; the Database comes from the
        // same binding other definitions use.
        return new AppComponents((ShortcutHost) $this$single.get(ClassRefs.of(ShortcutHost.class), null, null),
                (Database) $this$single.get(ClassRefs.of(Database.class), null, null),
                (Analytics) $this$single.get(ClassRefs.of(Analytics.class), null, null),
                (AppScope) $this$single.get(ClassRefs.of(AppScope.class), null, null),
                (PurchaseDependencies) $this$single.get(ClassRefs.of(PurchaseDependencies.class), null, null));
    }
}
