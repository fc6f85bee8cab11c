/*
 * Gives Koin a function that creates an AppStorageImpl, resolving its seven collaborators from the
 * scope passed in and handing them to the constructor in order.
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

public final class AppStorage extends Lambda<AppStorageImpl> implements Function2<Scope, ParametersHolder, AppStorageImpl> {
        public static final AppStorage INSTANCE = new AppStorage();

        public AppStorage() {
            // Arity two, matching invoke's Scope and ParametersHolder parameters.
            super(2);
        }

        @Override
        public AppStorageImpl invoke(Scope factory, ParametersHolder it) {
            // Arguments evaluate left to right, so StorageScope is resolved first and
            // ClockRegistry last. Each get asks for the unqualified binding with no parameters,
            // and Koin throws if one is absent.
            return new AppStorageImpl(
                    factory.get(Reflection.getOrCreateKotlinClass(StorageScope.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(CacheHolder.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(SingleDependency.class), null, null),
                    factory.get(Reflection.getOrCreateKotlinClass(ClockRegistry.class), null, null)
            );
        }
    }
