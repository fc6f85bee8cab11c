package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.di.FVCDwDilE9PWQC;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that builds SessionStore, the widest graph here at fourteen dependencies,
 * all resolved from the given scope.
 */
public final class SessionModule extends Lambda<SessionStore> implements Function2<Scope, ParametersHolder, SessionStore> {
        /**
         * Stateless instance reused for every resolution.
         */
        public static final SessionModule INSTANCE = new SessionModule();

        public SessionModule() {
            super(2);
        }

        @Override
        public SessionStore invoke(Scope single, ParametersHolder it) {
            // Every listed type must be registered, or this call throws, and the argument order
            // must match the constructor. Swapping two arguments of the same type would still
            // compile.
            return new SessionStore(
                    single.get(Reflection.getOrCreateKotlinClass(FVCDwDilE9PWQC.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(RemoteConfigManager.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(AnalyticsSource.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceTheta.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(PurchaseCache.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ClockSource.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(SessionIdProvider.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(CryptoSource.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(LlmClient.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(AuthSource.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null)
            );
        }
    }
