package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory registered with single, so the ServiceBundle it builds is created once and reused.
 */
public final class ServiceBundleDefinition extends Lambda implements Function2 {
    public static final ServiceBundleDefinition INSTANCE = new ServiceBundleDefinition();

    public ServiceBundleDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope $this$single = (Scope) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // Eight collaborators are looked up by class alone; a missing binding for any one makes
        // the whole construction fail.
        return new ServiceBundle((Database) $this$single.get(ClassRefs.of(Database.class), null, null),
                (ConfigProvider) $this$single.get(ClassRefs.of(ConfigProvider.class), null, null),
                (ShapeSettings) $this$single.get(ClassRefs.of(ShapeSettings.class), null, null),
                (AppRepository) $this$single.get(ClassRefs.of(AppRepository.class), null, null),
                (ShortcutHost) $this$single.get(ClassRefs.of(ShortcutHost.class), null, null),
                (LauncherHost) $this$single.get(ClassRefs.of(LauncherHost.class), null, null),
                (IconPackManager) $this$single.get(ClassRefs.of(IconPackManager.class), null, null),
                (ThemeManager) $this$single.get(ClassRefs.of(ThemeManager.class), null, null));
    }
}
