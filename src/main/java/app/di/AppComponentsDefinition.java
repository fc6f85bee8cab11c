/*
 * Acts as a Koin definition: invoke takes the resolving Scope and its ParametersHolder, looks up
 * five dependencies from that scope, and passes them in a fixed order to a new AppComponents.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the AppComponents from five scope lookups.
 */
public final class AppComponentsDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance can serve every lookup.
     */
    public static final AppComponentsDefinition INSTANCE = new AppComponentsDefinition();

    public AppComponentsDefinition() {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // Each lookup passes a null qualifier and null parameters, so it resolves the unnamed
        // definition of that class.
        return new AppComponents((ShortcutHost) scope.get(ClassRefs.of(ShortcutHost.class), null, null),
                (Database) scope.get(ClassRefs.of(Database.class), null, null),
                (Analytics) scope.get(ClassRefs.of(Analytics.class), null, null),
                (AppScope) scope.get(ClassRefs.of(AppScope.class), null, null),
                (PurchaseDependencies) scope.get(ClassRefs.of(PurchaseDependencies.class), null, null));
    }
}
