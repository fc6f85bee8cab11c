/*
 * Creates AppOptions for Koin from four values resolved out of the scope it receives, passed
 * positionally in the order the constructor expects.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SharedPrefsModule extends Lambda<AppOptions> implements Function2<Scope, ParametersHolder, AppOptions> {
        public static final SharedPrefsModule INSTANCE = new SharedPrefsModule();

        public SharedPrefsModule() {
            // Arity two, matching invoke's Scope and ParametersHolder.
            super(2);
        }

        @Override
        public AppOptions invoke(Scope scope, ParametersHolder params) {
            // Each get uses a null qualifier and null parameters, so only the default binding of
            // SharedPreferences, NetworkApi, ApiConfig and RemoteConfigManager is taken.
            return new AppOptions(
                    scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(NetworkApi.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class), null, null)
            );
        }
    }
