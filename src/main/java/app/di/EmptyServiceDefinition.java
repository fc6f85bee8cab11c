/*
 * Definition function that ignores its scope and parameters and returns a new ItemHolder every
 * time it is invoked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class EmptyServiceDefinition extends Lambda
implements Function2 {

public static final EmptyServiceDefinition INSTANCE = new EmptyServiceDefinition();

public EmptyServiceDefinition() {
// Arity 2 matches Function2's two arguments.
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

return new ItemHolder();
}
}
