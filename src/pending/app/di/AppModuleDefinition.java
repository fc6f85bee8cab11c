package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Factory that builds an AppModule from the scope; every constructor argument is looked up by its
 * class key, so each type must be registered in the same container.
 */
public final class AppModuleDefinition extends Lambda
implements Definition {

public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

public AppModuleDefinition() {
// The arity of 2 matches invoke, which takes the scope as receiver and the parameter holder as its
// second argument.
super(2);
}

/**
 * Arguments are resolved in the order of AppModule's constructor parameters; reordering the list
 * without changing the constructor breaks the casts or swaps services of the same type.
 */
@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
// The parameter holder is cast but never read, so runtime parameters passed at injection time are
// ignored here.
ParametersHolder parameters = (ParametersHolder) params;

// Each resolve call passes null for both qualifier and parameters, so only the unqualified default
// binding of each type is used.
return new AppModule(
(Context) scope.resolve(ClassRefs.keyOf(Context.class), null, null),
(CoroutineScope) scope.resolve(ClassRefs.keyOf(CoroutineScope.class), null, null),
(ServiceTheta) scope.resolve(ClassRefs.keyOf(ServiceTheta.class), null, null),
(AxlfPolicy) scope.resolve(ClassRefs.keyOf(AxlfPolicy.class), null, null),
(ShapeSettings) scope.resolve(ClassRefs.keyOf(ShapeSettings.class), null, null),
(ServiceEta) scope.resolve(ClassRefs.keyOf(ServiceEta.class), null, null),
(SharedPreferences) scope.resolve(ClassRefs.keyOf(SharedPreferences.class), null, null),
(ShortcutHost) scope.resolve(ClassRefs.keyOf(ShortcutHost.class), null, null),
(ServiceOne) scope.resolve(ClassRefs.keyOf(ServiceOne.class), null, null),
(ServiceTwo) scope.resolve(ClassRefs.keyOf(ServiceTwo.class), null, null),
(Scheduler) scope.resolve(ClassRefs.keyOf(Scheduler.class), null, null),
(LlmClient) scope.resolve(ClassRefs.keyOf(LlmClient.class), null, null),
(ServiceThree) scope.resolve(ClassRefs.keyOf(ServiceThree.class), null, null),
(ServiceFour) scope.resolve(ClassRefs.keyOf(ServiceFour.class), null, null),
(ServiceFive) scope.resolve(ClassRefs.keyOf(ServiceFive.class), null, null),
(ServiceSix) scope.resolve(ClassRefs.keyOf(ServiceSix.class), null, null),
(ServiceSeven) scope.resolve(ClassRefs.keyOf(ServiceSeven.class), null, null),
(ServiceEight) scope.resolve(ClassRefs.keyOf(ServiceEight.class), null, null),
(ServiceNine) scope.resolve(ClassRefs.keyOf(ServiceNine.class), null, null),
(ServiceTen) scope.resolve(ClassRefs.keyOf(ServiceTen.class), null, null),
(ServiceEleven) scope.resolve(ClassRefs.keyOf(ServiceEleven.class), null, null),
(IconPackViewModel) scope.resolve(ClassRefs.keyOf(IconPackViewModel.class), null, null),
(IconPackManager) scope.resolve(ClassRefs.keyOf(IconPackManager.class), null, null),
(SingleDependency) scope.resolve(ClassRefs.keyOf(SingleDependency.class), null, null));
}
}
