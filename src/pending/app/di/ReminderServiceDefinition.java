package app.di;

import android.content.Context;

/**
 * Builds a ReminderService from the Context and the PermissionBridge.
 */
public final class ReminderServiceDefinition extends Lambda
implements Definition {

public static final ReminderServiceDefinition INSTANCE = new ReminderServiceDefinition();

public ReminderServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// The Context comes first, matching ReminderService's constructor order.
return new ReminderService(
(Context) scope.resolve(ClassRefs.keyOf(Context.class), null, null),
(PermissionBridge) scope.resolve(ClassRefs.keyOf(PermissionBridge.class), null, null));
}
}
