/*
 * Koin calls invoke with a scope, and the three gets run left to right before ClockDisplay's
 * constructor runs. A missing later dependency therefore fails only after the earlier ones were
 * resolved.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that builds ClockDisplay from Context, ClockRegistry and ActivityHub in
 * the scope.
 */
public final class ContextRepositoryModule extends Lambda<ClockDisplay> implements Function2<Scope, ParametersHolder, ClockDisplay> {
        public static final ContextRepositoryModule INSTANCE = new ContextRepositoryModule();

        public ContextRepositoryModule() {
            // Arity two, one per invoke parameter.
            super(2);
        }

        @Override
        public ClockDisplay invoke(Scope single, ParametersHolder it) {
            // Null qualifier and null parameters mean only each type's default binding is used.
            return new ClockDisplay(
                    single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ClockRegistry.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)
            );
        }
    }
