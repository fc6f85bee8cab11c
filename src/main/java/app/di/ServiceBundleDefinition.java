/*
 * Koin definition that gathers eight scope dependencies, from the save-system Database to the
 * theme manager, into one ServiceBundle. Each is resolved by type alone, with null qualifier and
 * null parameters, so only unqualified definitions match.
 */
package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ServiceBundleDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves every resolution.
     */
    public static final ServiceBundleDefinition INSTANCE = new ServiceBundleDefinition();

    public ServiceBundleDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // Each cast must match the constructor parameter at that position; a resolved object of
        // another type fails with ClassCastException at this call.
        return new ServiceBundle((Database) scope.get(ClassRefs.of(Database.class), null, null),
                (ConfigProvider) scope.get(ClassRefs.of(ConfigProvider.class), null, null),
                (ShapeSettings) scope.get(ClassRefs.of(ShapeSettings.class), null, null),
                (AppRepository) scope.get(ClassRefs.of(AppRepository.class), null, null),
                (ShortcutHost) scope.get(ClassRefs.of(ShortcutHost.class), null, null),
                (LauncherHost) scope.get(ClassRefs.of(LauncherHost.class), null, null),
                (IconPackManager) scope.get(ClassRefs.of(IconPackManager.class), null, null),
                (ThemeManager) scope.get(ClassRefs.of(ThemeManager.class), null, null));
    }
}
