package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Definition callback that builds a ComponentPack from five scoped dependencies.
 */
public final class ComponentFactory extends Lambda implements Function2 {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    public ComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope $this$single = (Scope) arg1;
        ParametersHolder it = (ParametersHolder) arg2;
        // Argument order mirrors the ComponentPack constructor; ApiClient and ThemeService resolve to
        // the same default bindings used by the other factories here.
        return new ComponentPack(
            (ItemStore) ($this$single.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null)),
            (ApiClient) ($this$single.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null)),
            (AppSignatures) ($this$single.get(Reflection.getOrCreateKotlinClass(AppSignatures.class), null, null)),
            (ExternalAppChecker) ($this$single.get(Reflection.getOrCreateKotlinClass(ExternalAppChecker.class), null, null)),
            (ThemeService) ($this$single.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null))
        );
    }
}
