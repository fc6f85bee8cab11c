/*
 * Supplies Koin with the factory for PreferencesData, pulling six collaborators out of the scope
 * it receives and forwarding them unchanged. The ParametersHolder argument is not read.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PreferencesDataModule extends Lambda<PreferencesData> implements Function2<Scope, ParametersHolder, PreferencesData> {
        /**
         * Stateless, so this one instance can be reused across calls.
         */
        public static final PreferencesDataModule INSTANCE = new PreferencesDataModule();

        public PreferencesDataModule() {
            // The 2 is the lambda's arity, one for each parameter of invoke.
            super(2);
        }

        /**
         * Resolution runs in argument order, SessionRepository first and ConfigSource last. Each
         * is looked up by type with a null qualifier and null parameters, so only unqualified
         * bindings match.
         */
        @Override
        public PreferencesData invoke(Scope scope, ParametersHolder params) {
            // Both SessionRepository and PurchaseCache must already be registered, and every
            // argument must stay in constructor order.
            return new PreferencesData(
                    scope.get(Reflection.getOrCreateKotlinClass(SessionRepository.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(PurchaseCache.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(NetworkApi.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(ConfigSource.class), null, null)
            );
        }
    }
