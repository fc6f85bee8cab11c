package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for ShellViewModel, registered through viewModel rather than single.
 */
public final class ShellViewModelDefinition extends Lambda implements Function2 {
    public static final ShellViewModelDefinition INSTANCE = new ShellViewModelDefinition();

    public ShellViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope $this$viewModel = (Scope) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // Six dependencies are resolved by type; DialogResult.DialogOptions is looked up as its
        // nested class. Order must match the constructor, and the ParametersHolder is never read.
        return new ShellViewModel((DialogResult.DialogOptions) $this$viewModel.get(ClassRefs.of(DialogResult.DialogOptions.class),
                null, null),
                (ShellNavigator) $this$viewModel.get(ClassRefs.of(ShellNavigator.class),
                null, null),
                (ShellRegistry) $this$viewModel.get(ClassRefs.of(ShellRegistry.class),
                null, null),
                (ShellController) $this$viewModel.get(ClassRefs.of(ShellController.class),
                null, null),
                (ShellRepository) $this$viewModel.get(ClassRefs.of(ShellRepository.class),
                null, null),
                (LauncherState) $this$viewModel.get(ClassRefs.of(LauncherState.class),
                null, null));
    }
}
