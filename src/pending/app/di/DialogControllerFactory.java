package app.di;

/**
 * Builds a DialogController from five scope lookups. The arguments are passed in the same order as
 * the lookups run.
 */
public final class DialogControllerFactory
        extends ZN69C7ImOyR
        implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final DialogControllerFactory INSTANCE =
            new DialogControllerFactory();

    public DialogControllerFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(
            Object definition,
            Object parameters
    ) {

        // The definition argument must be the scope type and the parameters must be the holder
        // type; any other caller input fails at these casts.
        LsgxhOLdIgRjg scope = (LsgxhOLdIgRjg) definition;
        Xa36az9mrPH9XHaFjHN params =
                (Xa36az9mrPH9XHaFjHN) parameters;

        // The FVCDwDilE9PWQC binding is shared with the PreferencesStore and StorageCoordinator
        // factories, so all three resolve the same key.
        FVCDwDilE9PWQC coroutineScope =
                (FVCDwDilE9PWQC)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(FVCDwDilE9PWQC.class),
                                null,
                                null
                        );

        // The nested DialogResult.DialogOptions class is itself the lookup key. A binding made
        // under any other key will not match it.
        DialogResult.DialogOptions dialogOptions =
                (DialogResult.DialogOptions)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(
                                        DialogResult.DialogOptions.class
                                ),
                                null,
                                null
                        );

        LlmClient llmClient =
                (LlmClient)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(LlmClient.class),
                                null,
                                null
                        );

        DialogRegistry registry =
                (DialogRegistry)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(DialogRegistry.class),
                                null,
                                null
                        );

        Theme theme =
                (Theme)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(Theme.class),
                                null,
                                null
                        );

        // Constructor order matters: coroutine scope, options, client, registry, theme.
        return new DialogController(
                coroutineScope,
                dialogOptions,
                llmClient,
                registry,
                theme
        );
    }
}
