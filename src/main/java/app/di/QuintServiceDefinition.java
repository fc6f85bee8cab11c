/*
 * Produces a QuintService by resolving five dependencies, including the nested OptionsHost.Options
 * type, from the Koin scope passed to invoke.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class QuintServiceDefinition extends Lambda implements Function2 {

    public static final QuintServiceDefinition INSTANCE = new QuintServiceDefinition();

    public QuintServiceDefinition() {
        // Arity 2 tells the Kotlin runtime that this lambda takes the scope and the parameter
        // holder.
        super(2);
    }

    @Override
    public Object invoke(Object resolverObject, Object paramsObject) {
        Scope resolver = (Scope) resolverObject;
        ParametersHolder params = (ParametersHolder) paramsObject;
        // Lookups run in argument order, ItemFactory first and AppConfigService last, each against
        // the unqualified definition for its class; a nested class such as OptionsHost.Options is
        // keyed by its own class.
        return new QuintService(
                (ItemFactory) resolver.get(ClassKeys.keyOf(ItemFactory.class), null, null),
                (RemoteConfig) resolver.get(ClassKeys.keyOf(RemoteConfig.class), null, null),
                (FeatureManager) resolver.get(ClassKeys.keyOf(FeatureManager.class), null, null),
                (OptionsHost.Options) resolver.get(ClassKeys.keyOf(OptionsHost.Options.class), null, null),
                (AppConfigService) resolver.get(ClassKeys.keyOf(AppConfigService.class), null, null)
        );
    }
}
