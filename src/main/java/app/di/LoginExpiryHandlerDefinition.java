/*
 * A Koin definition: called with the resolving scope as receiver, it builds a LoginExpiryHandler
 * from five bindings looked up in that scope.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the LoginExpiryHandler, which also receives the shared SharedPreferences binding.
 */
public final class LoginExpiryHandlerDefinition extends Lambda
implements Function2 {

/**
 * The lambda captures nothing, so this one instance serves every resolution.
 */
public static final LoginExpiryHandlerDefinition INSTANCE = new LoginExpiryHandlerDefinition();

public LoginExpiryHandlerDefinition() {
// Arity 2: Koin passes the scope and the definition parameters.
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Each dependency is fetched by its class key with no qualifier; if a binding is absent, Koin's
// get throws and no handler is built.
return new LoginExpiryHandler(
(AnalyticsSource) scope.get(ClassRefs.keyOf(AnalyticsSource.class), null, null),
(SessionRepository) scope.get(ClassRefs.keyOf(SessionRepository.class), null, null),
(DialogManager) scope.get(ClassRefs.keyOf(DialogManager.class), null, null),
(AccountRepository) scope.get(ClassRefs.keyOf(AccountRepository.class), null, null),
(SharedPreferences) scope.get(ClassRefs.keyOf(SharedPreferences.class), null, null));
}
}
