/*
 * Supplies Koin with a CustomIconScreenFactory whenever that type is requested. The scope given as
 * the first argument resolves all eight constructor arguments by type, in constructor order, and
 * the result goes back as a plain Object.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Definition callback that builds a CustomIconScreenFactory from eight scoped dependencies, each
 * resolved by its Kotlin class.
 */
public final class CustomIconScreenDefinition extends Lambda implements Function2 {
    /**
     * The lambda holds no state, so one shared instance can serve every resolution.
     */
    public static final CustomIconScreenDefinition INSTANCE = new CustomIconScreenDefinition();

    public CustomIconScreenDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope scope = (Scope) arg1;
        ParametersHolder params = (ParametersHolder) arg2;
        // Each scope.get call passes a null qualifier and null parameters, so only the default
        // binding of each type is used. If any type has no definition, the lookup throws and no
        // factory is built.
        return new CustomIconScreenFactory(
            (ScreenState.Payload) (scope.get(Reflection.getOrCreateKotlinClass(ScreenState.Payload.class), null, null)),
            (ActivityHub) (scope.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)),
            (IconPackManager) (scope.get(Reflection.getOrCreateKotlinClass(IconPackManager.class), null, null)),
            (IconPackViewModel) (scope.get(Reflection.getOrCreateKotlinClass(IconPackViewModel.class), null, null)),
            (IconOptions) (scope.get(Reflection.getOrCreateKotlinClass(IconOptions.class), null, null)),
            (SearchConfig) (scope.get(Reflection.getOrCreateKotlinClass(SearchConfig.class), null, null)),
            (CoroutineScope) (scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null)),
            (CustomIconStore) (scope.get(Reflection.getOrCreateKotlinClass(CustomIconStore.class), null, null))
        );
    }
}
