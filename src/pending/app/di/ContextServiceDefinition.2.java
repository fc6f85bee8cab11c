package app.di;

import android.content.Context;

/**
 * Builds a ContextService from the Context registered in the scope.
 */
public final class ContextServiceDefinition extends Lambda
implements Definition {

public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

public ContextServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Only the unqualified Context binding is used here.
return new ContextService(
(Context) scope.resolve(ClassRefs.keyOf(Context.class), null, null));
}
}
