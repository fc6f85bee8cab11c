/*
 * Creates a ShortcutPair for Koin from three values resolved out of the scope by Kotlin class: a
 * ListItem.Mode, a ShortcutCache and a ShortcutHost.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HostFactory extends Lambda implements Function2 {
    public static final HostFactory INSTANCE = new HostFactory();

    public HostFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // ListItem.Mode is looked up like a service, so a binding for that nested type must exist
        // in the scope.
        return new ShortcutPair(
            (ListItem.Mode) (scope.get(Reflection.getOrCreateKotlinClass(ListItem.Mode.class), null, null)),
            (ShortcutCache) (scope.get(Reflection.getOrCreateKotlinClass(ShortcutCache.class), null, null)),
            (ShortcutHost) (scope.get(Reflection.getOrCreateKotlinClass(ShortcutHost.class), null, null))
        );
    }
}
