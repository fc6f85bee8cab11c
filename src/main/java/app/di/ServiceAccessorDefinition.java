/*
 * Koin definition function that resolves the scope's LauncherItemHost.Accessor and hands back what
 * that accessor holds.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Yields no new object; it exposes the value field of the resolved LauncherItemHost.Accessor.
 */
public final class ServiceAccessorDefinition extends Lambda
implements Function2 {

public static final ServiceAccessorDefinition INSTANCE = new ServiceAccessorDefinition();

public ServiceAccessorDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// The resolved accessor is dereferenced directly, so a null binding throws NullPointerException. A
// null value field passes through unchanged as the definition's result.
return ((LauncherItemHost.Accessor) scope.get(ClassRefs.keyOf(LauncherItemHost.Accessor.class), null, null)).value;
}
}
