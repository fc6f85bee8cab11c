/*
 * Koin definition body that builds a DialogController from five bindings resolved out of the given
 * scope: StorageScope, DialogResult.DialogOptions, LlmClient, DialogRegistry and Theme. They are
 * fetched in that order and passed by position. The stateless shared INSTANCE handles every call,
 * and each call resolves the bindings again, so whether controllers share those objects depends on
 * how each binding is registered.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DialogControllerFactory
        extends Lambda
        implements Function2 {

    public static final DialogControllerFactory INSTANCE =
            new DialogControllerFactory();

    public DialogControllerFactory() {
        // Arity 2 declares the two-argument invoke to the Kotlin Lambda base.
        super(2);
    }

    @Override
    public Object invoke(
            Object scopeObject,
            Object parameters
    ) {

        // The scopeObject argument must be the scope type and the parameters must be the holder
        // type; any other caller input fails at these casts.
        Scope scope = (Scope) scopeObject;
        ParametersHolder params =
                (ParametersHolder) parameters;

        // The StorageScope binding is shared with the PreferencesStore and StorageCoordinator
        // factories, so all three resolve the same key.
        StorageScope coroutineScope =
                (StorageScope)
                        scope.get(
                                ClassRefs.keyOf(StorageScope.class),
                                null,
                                null
                        );

        // The nested DialogResult.DialogOptions class is its own key, separate from DialogResult;
        // the null qualifier picks its default binding.
        DialogResult.DialogOptions dialogOptions =
                (DialogResult.DialogOptions)
                        scope.get(
                                ClassRefs.keyOf(
                                        DialogResult.DialogOptions.class
                                ),
                                null,
                                null
                        );

        LlmClient llmClient =
                (LlmClient)
                        scope.get(
                                ClassRefs.keyOf(LlmClient.class),
                                null,
                                null
                        );

        DialogRegistry registry =
                (DialogRegistry)
                        scope.get(
                                ClassRefs.keyOf(DialogRegistry.class),
                                null,
                                null
                        );

        Theme theme =
                (Theme)
                        scope.get(
                                ClassRefs.keyOf(Theme.class),
                                null,
                                null
                        );

        // Arguments are positional and must follow the DialogController constructor order; a
        // lookup that fails above stops construction before any argument is used.
        return new DialogController(
                coroutineScope,
                dialogOptions,
                llmClient,
                registry,
                theme
        );
    }
}
