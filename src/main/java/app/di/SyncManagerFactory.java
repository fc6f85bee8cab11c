/*
 * Koin definition body that assembles a SyncManager from eleven bindings resolved from the given
 * scope, from LlmClient through ClockSource. Each lookup uses only the class key, with no
 * qualifier or parameters, and runs in the order written. Each result is cast at once, so a
 * missing or mistyped binding stops the build at that lookup. The results reach the constructor by
 * position.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SyncManagerFactory
        extends Lambda
        implements Function2 {

    public static final SyncManagerFactory INSTANCE =
            new SyncManagerFactory();

    public SyncManagerFactory() {
        // Arity 2 matches invoke's scope and parameter-holder arguments.
        super(2);
    }

    @Override
    public Object invoke(
            Object definition,
            Object parameters
    ) {

        Scope scope = (Scope) definition;
        ParametersHolder params =
                (ParametersHolder) parameters;

        // LlmClient is also resolved by DialogControllerFactory, so both consumers draw on the
        // same binding.
        LlmClient llm =
                (LlmClient)
                        scope.get(
                                ClassRefs.keyOf(LlmClient.class),
                                null,
                                null
                        );

        // BackendClient and Config, resolved below, are the bindings shared with
        // ConfigBinderFactory.
        BackendClient backend =
                (BackendClient)
                        scope.get(
                                ClassRefs.keyOf(BackendClient.class),
                                null,
                                null
                        );

        CryptoSource crypto =
                (CryptoSource)
                        scope.get(
                                ClassRefs.keyOf(CryptoSource.class),
                                null,
                                null
                        );

        PackageFilter filter =
                (PackageFilter)
                        scope.get(
                                ClassRefs.keyOf(PackageFilter.class),
                                null,
                                null
                        );

        NetworkApi network =
                (NetworkApi)
                        scope.get(
                                ClassRefs.keyOf(NetworkApi.class),
                                null,
                                null
                        );

        Config config =
                (Config)
                        scope.get(
                                ClassRefs.keyOf(Config.class),
                                null,
                                null
                        );

        Analytics analytics =
                (Analytics)
                        scope.get(
                                ClassRefs.keyOf(Analytics.class),
                                null,
                                null
                        );

        // PrefsSource is a separate key from the SharedPreferences binding that
        // PreferencesStoreFactory resolves, so the two lookups are independent.
        PrefsSource sharedPrefs =
                (PrefsSource)
                        scope.get(
                                ClassRefs.keyOf(PrefsSource.class),
                                null,
                                null
                        );

        ExternalAppChecker checker =
                (ExternalAppChecker)
                        scope.get(
                                ClassRefs.keyOf(ExternalAppChecker.class),
                                null,
                                null
                        );

        ShortcutStore repo =
                (ShortcutStore)
                        scope.get(
                                ClassRefs.keyOf(ShortcutStore.class),
                                null,
                                null
                        );

        // ClockSource is resolved last, so its lookup runs only after all ten earlier lookups have
        // succeeded.
        ClockSource clock =
                (ClockSource)
                        scope.get(
                                ClassRefs.keyOf(ClockSource.class),
                                null,
                                null
                        );

        // Arguments follow the resolution order and must match the SyncManager constructor's
        // parameter order. Adding a dependency means adding a new lookup above and a new argument
        // here at the matching position.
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
