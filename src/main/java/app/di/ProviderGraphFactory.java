/*
 * Creates a ProviderGraphImpl for Koin by resolving six dependencies from the given Scope, from
 * DialogManager through ItemSource, and passing them to the constructor in the same order.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ProviderGraphFactory extends Lambda implements Function2 {
    /**
     * The class holds no state, so this one instance can serve every call.
     */
    public static final ProviderGraphFactory INSTANCE = new ProviderGraphFactory();

    public ProviderGraphFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        var s = (Scope) scope;
        // Lookups use no qualifier and no parameters. If any definition is missing, Koin throws
        // and the graph is not built.
        return new ProviderGraphImpl(
            (DialogManager) s.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null),
            (ShortcutPolicy) s.get(Reflection.getOrCreateKotlinClass(ShortcutPolicy.class), null, null),
            (DisplayScale) s.get(Reflection.getOrCreateKotlinClass(DisplayScale.class), null, null),
            (ListScreenController) s.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null),
            (KeyboardFocusState) s.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null),
            (ItemSource) s.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null));
    }
}
