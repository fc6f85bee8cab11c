package app.di;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for WidgetScreenViewModel, the widest definition here at sixteen dependencies.
 */
public final class WidgetScreenDefinition extends Lambda implements Function2 {
    public static final WidgetScreenDefinition INSTANCE = new WidgetScreenDefinition();

    public WidgetScreenDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope $this$viewModel = (Scope) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // Arguments are positional and fetched by raw type with null qualifier and parameters.
        // Reordering them, or adding a second binding of the same type, changes which instance
        // lands in each slot. Every type must already be registered in the scope or resolution
        // fails at construction time.
        return new WidgetScreenViewModel((ScreenState.Payload) $this$viewModel.get(ClassRefs.of(ScreenState.Payload.class),
                null, null),
                (ItemSource) $this$viewModel.get(ClassRefs.of(ItemSource.class),
                null, null),
                (ResourceLoader) $this$viewModel.get(ClassRefs.of(ResourceLoader.class),
                null, null),
                (ItemHolder) $this$viewModel.get(ClassRefs.of(ItemHolder.class),
                null, null),
                (ThemeStore) $this$viewModel.get(ClassRefs.of(ThemeStore.class),
                null, null),
                (SesameShortcutOpener) $this$viewModel.get(ClassRefs.of(SesameShortcutOpener.class),
                null, null),
                (AppRepository) $this$viewModel.get(ClassRefs.of(AppRepository.class),
                null, null),
                (Analytics) $this$viewModel.get(ClassRefs.of(Analytics.class),
                null, null),
                (AppEnvironment) $this$viewModel.get(ClassRefs.of(AppEnvironment.class),
                null, null),
                (Database) $this$viewModel.get(ClassRefs.of(Database.class),
                null, null),
                (ScreenOptions) $this$viewModel.get(ClassRefs.of(ScreenOptions.class),
                null, null),
                (NetworkApi) $this$viewModel.get(ClassRefs.of(NetworkApi.class),
                null, null),
                (ScreenPolicy) $this$viewModel.get(ClassRefs.of(ScreenPolicy.class),
                null, null),
                (IconPackManager) $this$viewModel.get(ClassRefs.of(IconPackManager.class),
                null, null),
                (WidgetRegistry) $this$viewModel.get(ClassRefs.of(WidgetRegistry.class),
                null, null),
                (PermissionBridge) $this$viewModel.get(ClassRefs.of(PermissionBridge.class),
                null, null));
    }
}
