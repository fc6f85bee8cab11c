/*
 * Gives Koin a SettingsStore made from a ScreenState.Payload, a RemoteConfigManager and a
 * ThemeStore, each resolved from the scope by Kotlin class.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SettingsStoreFactory extends Lambda implements Function2 {
    public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

    public SettingsStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope scope = (Scope) arg1;
        ParametersHolder params = (ParametersHolder) arg2;
        // The CustomIconScreenFactory definition also requires ScreenState.Payload. Both get a
        // shared instance or a fresh one each, as its binding decides.
        return new SettingsStore(
            (ScreenState.Payload) (scope.get(Reflection.getOrCreateKotlinClass(ScreenState.Payload.class), null, null)),
            (RemoteConfigManager) (scope.get(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class), null, null)),
            (ThemeStore) (scope.get(Reflection.getOrCreateKotlinClass(ThemeStore.class), null, null))
        );
    }
}
