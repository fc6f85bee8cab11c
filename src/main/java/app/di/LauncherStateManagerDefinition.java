/*
 * Koin definition function that returns a new LauncherStateManager on each invoke. Its four
 * constructor arguments are looked up in the receiving scope, one per class key.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a LauncherStateManager from context, remote config, preferences and ActivityHub.
 */
public final class LauncherStateManagerDefinition extends Lambda
implements Function2 {

/**
 * The class has no fields, so one shared instance serves every call.
 */
public static final LauncherStateManagerDefinition INSTANCE = new LauncherStateManagerDefinition();

public LauncherStateManagerDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Lookups run left to right with no qualifier or parameters, so a missing binding or cast mismatch
// throws before the constructor runs.
return new LauncherStateManager(
(Context) scope.get(ClassRefs.keyOf(Context.class), null, null),
(RemoteConfigManager) scope.get(ClassRefs.keyOf(RemoteConfigManager.class), null, null),
(SharedPreferences) scope.get(ClassRefs.keyOf(SharedPreferences.class), null, null),
(ActivityHub) scope.get(ClassRefs.keyOf(ActivityHub.class), null, null));
}
}
