/*
 * Builds a SessionStore for Koin by resolving fourteen dependencies from the scope it is called
 * with and passing them in constructor order. The class holds no fields, and its ParametersHolder
 * argument is never read, so every call depends only on what the scope contains.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.di.StorageScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SessionModule extends Lambda<SessionStore> implements Function2<Scope, ParametersHolder, SessionStore> {
        /**
         * Reusable single instance of this stateless function.
         */
        public static final SessionModule INSTANCE = new SessionModule();

        public SessionModule() {
            // Arity two, one per parameter of invoke.
            super(2);
        }

        @Override
        public SessionStore invoke(Scope scope, ParametersHolder params) {
            // Lookups happen left to right, from StorageScope through DialogManager. Each asks for
            // the unqualified definition of its class with no parameters, and Koin throws if one
            // is missing, so the store is never built with a partial set of dependencies.
            return new SessionStore(
                    scope.get(Reflection.getOrCreateKotlinClass(StorageScope.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(AnalyticsSource.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(PurchaseCache.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(ClockSource.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(SessionIdProvider.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(CryptoSource.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(LlmClient.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(AuthSource.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null)
            );
        }
    }
