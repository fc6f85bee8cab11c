/*
 * Koin definition function that wraps the scope's Context in a new SingleDependency each time
 * invoke runs. The parameters holder is unused.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SingleContextModule extends Lambda<SingleDependency> implements Function2<Scope, ParametersHolder, SingleDependency> {
        public static final SingleContextModule INSTANCE = new SingleContextModule();

        public SingleContextModule() {
            super(2);
        }

        @Override
        public SingleDependency invoke(Scope single, ParametersHolder it) {
            // Only the unqualified Context binding is looked up, and Koin throws if the scope has
            // none.
            return new SingleDependency(single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        }
    }
