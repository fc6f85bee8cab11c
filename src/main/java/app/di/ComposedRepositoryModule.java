/*
 * Turns a Koin scope into a ComposedRepository: invoke resolves each dependency by class with no
 * qualifier and forwards it unchanged, in the constructor's parameter order.
 */
package app.di;

import app.di.StorageScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that builds ComposedRepository from Analytics, StorageScope,
 * RepositoryRegistry and LoggerSource.
 */
public final class ComposedRepositoryModule extends Lambda<ComposedRepository> implements Function2<Scope, ParametersHolder, ComposedRepository> {
        public static final ComposedRepositoryModule INSTANCE = new ComposedRepositoryModule();

        public ComposedRepositoryModule() {
            // Arity two, matching invoke's Scope and ParametersHolder.
            super(2);
        }

        @Override
        public ComposedRepository invoke(Scope single, ParametersHolder it) {
            // The ParametersHolder is never read, so parameters supplied at injection are ignored.
            // If any of the four types lacks a definition, get throws before the constructor runs.
            return new ComposedRepository(
                    single.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(StorageScope.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(RepositoryRegistry.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(LoggerSource.class), null, null)
            );
        }
    }
