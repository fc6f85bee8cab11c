package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Despite the class name, this factory builds a LauncherStateManager from context, remote config,
 * preferences and ServiceTheta.
 */
public final class SettingsServiceDefinition extends Lambda
implements Definition {

public static final SettingsServiceDefinition INSTANCE = new SettingsServiceDefinition();

public SettingsServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Arguments must keep the constructor order of LauncherStateManager; none is optional here.
return new LauncherStateManager(
(Context) scope.resolve(ClassRefs.keyOf(Context.class), null, null),
(RemoteConfigManager) scope.resolve(ClassRefs.keyOf(RemoteConfigManager.class), null, null),
(SharedPreferences) scope.resolve(ClassRefs.keyOf(SharedPreferences.class), null, null),
(ServiceTheta) scope.resolve(ClassRefs.keyOf(ServiceTheta.class), null, null));
}
}
