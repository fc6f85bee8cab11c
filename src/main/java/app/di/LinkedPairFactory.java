/*
 * Provides Koin with a LinkedPair built from the scope's ShortcutStore and ShortcutHost, both
 * resolved by Kotlin class with no qualifier.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LinkedPairFactory extends Lambda implements Function2 {
    public static final LinkedPairFactory INSTANCE = new LinkedPairFactory();

    public LinkedPairFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // The ShortcutPair definition also requests ShortcutHost. If it is bound as a single, both
        // receive the same instance.
        return new LinkedPair(
            (ShortcutStore) (scope.get(Reflection.getOrCreateKotlinClass(ShortcutStore.class), null, null)),
            (ShortcutHost) (scope.get(Reflection.getOrCreateKotlinClass(ShortcutHost.class), null, null))
        );
    }
}
