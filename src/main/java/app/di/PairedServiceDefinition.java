/*
 * Koin definition function that constructs DialogResult.DialogOptions from the scope's
 * DialogManager and DisplayScale bindings. These are resolved in that order, and the
 * ParametersHolder is not read.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PairedServiceDefinition extends Lambda
implements Function2 {

public static final PairedServiceDefinition INSTANCE = new PairedServiceDefinition();

public PairedServiceDefinition() {
// The declared arity of 2 matches invoke's receiver and params.
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

return new DialogResult.DialogOptions(
(DialogManager) scope.get(ClassRefs.keyOf(DialogManager.class), null, null),
(DisplayScale) scope.get(ClassRefs.keyOf(DisplayScale.class), null, null));
}
}
