package app.di;

import android.content.Context;

/**
 * Builds ContextBinder from the Android Context and ServiceOmicron bound in the scope.
 */
public final class ContextBinderFactory extends Lambda implements Function2 {
    public static final ContextBinderFactory INSTANCE = new ContextBinderFactory();

    public ContextBinderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The scope argument must be a ScopeContext; params is ignored.
        var s = (ScopeContext) scope;
        return new ContextBinder(
            (Context) s.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
            (ServiceOmicron) s.get(Reflection.getOrCreateKotlinClass(ServiceOmicron.class), null, null));
    }
}
