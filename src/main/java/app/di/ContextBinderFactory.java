package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds ContextBinder from the Android Context and NotificationAccess bound in the scope.
 */
public final class ContextBinderFactory extends Lambda implements Function2 {
    public static final ContextBinderFactory INSTANCE = new ContextBinderFactory();

    public ContextBinderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The scope argument must be a Scope; params is ignored.
        var s = (Scope) scope;
        return new ContextBinder(
            (Context) s.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
            (NotificationAccess) s.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null));
    }
}
