package app.di;

/**
 * Factory for ShellViewModel, registered through viewModel rather than single.
 */
public final class ShellViewModelDefinition extends Lambda implements BinaryFunction {
    public static final ShellViewModelDefinition INSTANCE = new ShellViewModelDefinition();

    public ShellViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        ScopeContext $this$viewModel = (ScopeContext) scopeContext;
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
