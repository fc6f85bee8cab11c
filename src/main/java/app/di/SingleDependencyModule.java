package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that wraps a ThemeSettings in a DependencyHolder.
 */
public final class SingleDependencyModule extends Lambda<DependencyHolder> implements Function2<Scope, ParametersHolder, DependencyHolder> {
        public static final SingleDependencyModule INSTANCE = new SingleDependencyModule();

        public SingleDependencyModule() {
            super(2);
        }

        @Override
        public DependencyHolder invoke(Scope single, ParametersHolder it) {
            // Throws if no ThemeSettings is registered in the scope.
            return new DependencyHolder(single.get(Reflection.getOrCreateKotlinClass(ThemeSettings.class), null, null));
        }
    }
