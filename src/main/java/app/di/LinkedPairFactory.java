package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Definition callback that builds a LinkedPair from a ShortcutStore and a ShortcutHost.
 */
public final class LinkedPairFactory extends Lambda implements Function2 {
    public static final LinkedPairFactory INSTANCE = new LinkedPairFactory();

    public LinkedPairFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope $this$single = (Scope) arg1;
        ParametersHolder it = (ParametersHolder) arg2;
        // Both values come from their default bindings, with no qualifier or parameters.
        return new LinkedPair(
            (ShortcutStore) ($this$single.get(Reflection.getOrCreateKotlinClass(ShortcutStore.class), null, null)),
            (ShortcutHost) ($this$single.get(Reflection.getOrCreateKotlinClass(ShortcutHost.class), null, null))
        );
    }
}
