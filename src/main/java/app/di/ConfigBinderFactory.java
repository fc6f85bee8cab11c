/*
 * Koin definition body that resolves three unqualified bindings from the given scope, in the order
 * Config, RemoteConfigManager, BackendClient. It passes them by position to a new ConfigBinder on
 * every call.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a ConfigBinder from the Config, RemoteConfigManager and BackendClient bindings. Config
 * and BackendClient are also resolved by SyncManagerFactory, so both factories share those
 * bindings.
 */
public final class ConfigBinderFactory
        extends Lambda
        implements Function2 {

    public static final ConfigBinderFactory INSTANCE =
            new ConfigBinderFactory();

    public ConfigBinderFactory() {
        // Arity 2 matches invoke's two arguments, the scope and the parameter holder.
        super(2);
    }

    @Override
    public Object invoke(
            Object definition,
            Object parameters
    ) {
        Scope scope = (Scope) definition;
        ParametersHolder params = (ParametersHolder) parameters;

        // Each get passes a null qualifier and null parameters, so it resolves the default binding
        // for that class. A missing binding fails here, before the later lookups run.
        Config config =
                (Config)
                        scope.get(
                                ClassRefs.keyOf(Config.class),
                                null,
                                null
                        );

        RemoteConfigManager remoteConfigManager =
                (RemoteConfigManager)
                        scope.get(
                                ClassRefs.keyOf(RemoteConfigManager.class),
                                null,
                                null
                        );

        BackendClient backendClient =
                (BackendClient)
                        scope.get(
                                ClassRefs.keyOf(BackendClient.class),
                                null,
                                null
                        );

        // Argument order must match the ConfigBinder constructor, since all three values are
        // passed by position.
        return new ConfigBinder(
                config,
                remoteConfigManager,
                backendClient
        );
    }
}
