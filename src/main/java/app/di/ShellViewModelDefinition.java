/*
 * Koin definition that creates a ShellViewModel from six scope dependencies: dialog options,
 * navigator, registry, controller, repository and launcher state. Every lookup is by type with no
 * qualifier or parameters, and the results are passed in constructor order.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ShellViewModelDefinition extends Lambda implements Function2 {
    public static final ShellViewModelDefinition INSTANCE = new ShellViewModelDefinition();

    public ShellViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // DialogResult.DialogOptions is keyed by the nested class; Java evaluates these arguments
        // left to right, so a failing lookup further down leaves earlier ones already resolved.
        return new ShellViewModel((DialogResult.DialogOptions) scope.get(ClassRefs.of(DialogResult.DialogOptions.class),
                null, null),
                (ShellNavigator) scope.get(ClassRefs.of(ShellNavigator.class),
                null, null),
                (ShellRegistry) scope.get(ClassRefs.of(ShellRegistry.class),
                null, null),
                (ShellController) scope.get(ClassRefs.of(ShellController.class),
                null, null),
                (ShellRepository) scope.get(ClassRefs.of(ShellRepository.class),
                null, null),
                (LauncherState) scope.get(ClassRefs.of(LauncherState.class),
                null, null));
    }
}
