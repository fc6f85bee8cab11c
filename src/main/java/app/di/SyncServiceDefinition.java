/*
 * Koin definition function that returns a new SyncService. Its six constructor arguments are each
 * resolved from the receiving scope by class key.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import android.content.Context;

public final class SyncServiceDefinition extends Lambda
implements Function2 {

public static final SyncServiceDefinition INSTANCE = new SyncServiceDefinition();

public SyncServiceDefinition() {
super(2);
}

/**
 * params is cast but never read; every input comes from scope lookups.
 */
@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Arguments are evaluated left to right, so Context is resolved last. The first lookup that fails
// or mismatches its cast aborts construction before SyncService is created.
return new SyncService(
(DialogManager) scope.get(ClassRefs.keyOf(DialogManager.class), null, null),
(LlmClient) scope.get(ClassRefs.keyOf(LlmClient.class), null, null),
(PurchaseUi) scope.get(ClassRefs.keyOf(PurchaseUi.class), null, null),
(ServiceTwelve) scope.get(ClassRefs.keyOf(ServiceTwelve.class), null, null),
(FeedRepository) scope.get(ClassRefs.keyOf(FeedRepository.class), null, null),
(Context) scope.get(ClassRefs.keyOf(Context.class), null, null));
}
}
