package app.di;

import android.content.Context;

/**
 * Builds a SyncService; its dependencies, including both LLM clients, come from the same scope.
 */
public final class SyncServiceDefinition extends Lambda
implements Definition {

public static final SyncServiceDefinition INSTANCE = new SyncServiceDefinition();

public SyncServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Argument order must follow SyncService's constructor; the Context is resolved last because it is
// the last parameter there.
return new SyncService(
(ShortcutRepository2) scope.resolve(ClassRefs.keyOf(ShortcutRepository2.class), null, null),
(LlmClient) scope.resolve(ClassRefs.keyOf(LlmClient.class), null, null),
(Lm0Client) scope.resolve(ClassRefs.keyOf(Lm0Client.class), null, null),
(ServiceTwelve) scope.resolve(ClassRefs.keyOf(ServiceTwelve.class), null, null),
(ServiceEta) scope.resolve(ClassRefs.keyOf(ServiceEta.class), null, null),
(Context) scope.resolve(ClassRefs.keyOf(Context.class), null, null));
}
}
