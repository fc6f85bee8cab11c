package app.di;

/**
 * Builds a ConfigBinder from the Config, RemoteConfigManager and BackendClient bindings. Config
 * and BackendClient are also resolved by LargeServiceFactory, so both factories share those
 * bindings.
 */
public final class ConfigBinderFactory
        extends ZN69C7ImOyR
        implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final ConfigBinderFactory INSTANCE =
            new ConfigBinderFactory();

    public ConfigBinderFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(
            Object definition,
            Object parameters
    ) {
        LsgxhOLdIgRjg scope = (LsgxhOLdIgRjg) definition;
        Xa36az9mrPH9XHaFjHN params = (Xa36az9mrPH9XHaFjHN) parameters;

        // Lookups run in constructor order. A failure in an early lookup skips the later ones.
        Config config =
                (Config)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(Config.class),
                                null,
                                null
                        );

        RemoteConfigManager remoteConfigManager =
                (RemoteConfigManager)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(RemoteConfigManager.class),
                                null,
                                null
                        );

        BackendClient backendClient =
                (BackendClient)
                        scope.pnLn5UpPPtF(
                                ClassRefs.keyOf(BackendClient.class),
                                null,
                                null
                        );

        // A new ConfigBinder is returned on each call.
        return new ConfigBinder(
                config,
                remoteConfigManager,
                backendClient
        );
    }
}
