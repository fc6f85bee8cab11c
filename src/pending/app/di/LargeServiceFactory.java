package app.di;

/**
 * Builds a SyncManager from eleven dependencies resolved in the scope. The local names and the
 * constructor argument order follow the SyncManager signature.
 */
public final class LargeServiceFactory
        extends ZN69C7ImOyR
        implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final LargeServiceFactory INSTANCE =
            new LargeServiceFactory();

    public LargeServiceFactory() {
        super(2);
    }

    /**
     * The first argument is cast to the scope type and the second to the parameters type. The
     * parameters are cast but never read, so nothing passed at resolution time reaches
     * SyncManager.
     */
    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(
            Object definition,
            Object parameters
    ) {

        LsgxhOLdIgRjg scope = (LsgxhOLdIgRjg) definition;
        Xa36az9mrPH9XHaFjHN params =
                (Xa36az9mrPH9XHaFjHN) parameters;

        // Each lookup is cast right away, so a binding of the wrong type throws ClassCastException
        // at that line. Any later lookups are then left unresolved.
        LlmClient llm =
                (LlmClient)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(LlmClient.class),
                                null,
                                null
                        );

        BackendClient backend =
                (BackendClient)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(BackendClient.class),
                                null,
                                null
                        );

        CryptoSource crypto =
                (CryptoSource)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(CryptoSource.class),
                                null,
                                null
                        );

        PackageFilter filter =
                (PackageFilter)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(PackageFilter.class),
                                null,
                                null
                        );

        NetworkApi network =
                (NetworkApi)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(NetworkApi.class),
                                null,
                                null
                        );

        Config config =
                (Config)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(Config.class),
                                null,
                                null
                        );

        Analytics analytics =
                (Analytics)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(Analytics.class),
                                null,
                                null
                        );

        // The type resolved here is PrefsSource, not SharedPreferences; other factories that need
        // SharedPreferences look up that type separately.
        PrefsSource sharedPrefs =
                (PrefsSource)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(PrefsSource.class),
                                null,
                                null
                        );

        ExternalAppChecker checker =
                (ExternalAppChecker)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(ExternalAppChecker.class),
                                null,
                                null
                        );

        ShortcutStore repo =
                (ShortcutStore)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(ShortcutStore.class),
                                null,
                                null
                        );

        ClockSource clock =
                (ClockSource)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(ClockSource.class),
                                null,
                                null
                        );

        // Adding or removing a constructor parameter needs a matching lookup above. The factory
        // has no fallback when a binding is missing.
        return new SyncManager(
                llm,
                backend,
                crypto,
                filter,
                network,
                config,
                analytics,
                sharedPrefs,
                checker,
                repo,
                clock
        );
    }
}
