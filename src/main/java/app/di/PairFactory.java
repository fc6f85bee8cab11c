/*
 * Lets Koin build a PairHolder from a ListenerHost.SessionListener and an ItemSource, both taken
 * from the calling scope by Kotlin class.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PairFactory extends Lambda implements Function2 {
    public static final PairFactory INSTANCE = new PairFactory();

    public PairFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope scope = (Scope) arg1;
        ParametersHolder params = (ParametersHolder) arg2;
        // The nested SessionListener is resolved by its own class, so a definition must be
        // reachable under exactly that type.
        return new PairHolder(
            (ListenerHost.SessionListener) (scope.get(Reflection.getOrCreateKotlinClass(ListenerHost.SessionListener.class), null, null)),
            (ItemSource) (scope.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null))
        );
    }
}
