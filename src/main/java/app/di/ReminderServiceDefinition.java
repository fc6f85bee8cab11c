/*
 * Koin definition function that builds a new ReminderService on each invoke. It takes the Context
 * and PermissionBridge bound in the receiving scope.
 */
package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ReminderServiceDefinition extends Lambda
implements Function2 {

public static final ReminderServiceDefinition INSTANCE = new ReminderServiceDefinition();

public ReminderServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Context is resolved before PermissionBridge. Both lookups use a null qualifier and no
// parameters, so each gets the scope's default binding.
return new ReminderService(
(Context) scope.get(ClassRefs.keyOf(Context.class), null, null),
(PermissionBridge) scope.get(ClassRefs.keyOf(PermissionBridge.class), null, null));
}
}
