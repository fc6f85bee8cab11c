/*
 * Builds an AppModule from twenty-four dependencies, each looked up in the receiving Koin scope by
 * class key and passed to the constructor by position. The instance keeps no state between calls.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppModuleDefinition extends Lambda
implements Function2 {

/**
 * One shared instance is enough because the class has no fields.
 */
public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

public AppModuleDefinition() {
// Passing 2 to Lambda records the arity, which matches the two arguments of Function2.invoke.
super(2);
}

/**
 * Koin passes the resolving Scope as receiver and the ParametersHolder as params; any other
 * argument types fail at the casts below.
 */
@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Java evaluates arguments left to right, so lookups run in constructor order. Each lookup has a
// null qualifier and no parameters, so it takes the scope's default binding for that type. The
// first lookup that fails, or the first cast that mismatches, stops construction.
return new AppModule(
(Context) scope.get(ClassRefs.keyOf(Context.class), null, null),
(CoroutineScope) scope.get(ClassRefs.keyOf(CoroutineScope.class), null, null),
(ActivityHub) scope.get(ClassRefs.keyOf(ActivityHub.class), null, null),
(ReminderPolicyService) scope.get(ClassRefs.keyOf(ReminderPolicyService.class), null, null),
(ShapeSettings) scope.get(ClassRefs.keyOf(ShapeSettings.class), null, null),
(FeedRepository) scope.get(ClassRefs.keyOf(FeedRepository.class), null, null),
(SharedPreferences) scope.get(ClassRefs.keyOf(SharedPreferences.class), null, null),
(ShortcutHost) scope.get(ClassRefs.keyOf(ShortcutHost.class), null, null),
(TransactionRunner) scope.get(ClassRefs.keyOf(TransactionRunner.class), null, null),
(ServiceTwo) scope.get(ClassRefs.keyOf(ServiceTwo.class), null, null),
(SesameShortcutOpener) scope.get(ClassRefs.keyOf(SesameShortcutOpener.class), null, null),
(LlmClient) scope.get(ClassRefs.keyOf(LlmClient.class), null, null),
(ServiceThree) scope.get(ClassRefs.keyOf(ServiceThree.class), null, null),
(ServiceFour) scope.get(ClassRefs.keyOf(ServiceFour.class), null, null),
(ServiceFive) scope.get(ClassRefs.keyOf(ServiceFive.class), null, null),
(ServiceSix) scope.get(ClassRefs.keyOf(ServiceSix.class), null, null),
(ServiceSeven) scope.get(ClassRefs.keyOf(ServiceSeven.class), null, null),
(ServiceEight) scope.get(ClassRefs.keyOf(ServiceEight.class), null, null),
(ServiceNine) scope.get(ClassRefs.keyOf(ServiceNine.class), null, null),
(ServiceTen) scope.get(ClassRefs.keyOf(ServiceTen.class), null, null),
(ServiceEleven) scope.get(ClassRefs.keyOf(ServiceEleven.class), null, null),
(IconPackViewModel) scope.get(ClassRefs.keyOf(IconPackViewModel.class), null, null),
(IconPackManager) scope.get(ClassRefs.keyOf(IconPackManager.class), null, null),
(SingleDependency) scope.get(ClassRefs.keyOf(SingleDependency.class), null, null));
}
}
