package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

/**
 * Builds a PreferencesStore from six scope lookups. The argument order must match the
 * constructor's parameter order, since every value is cast from the same untyped lookup call.
 */
public final class PreferencesFactory extends Lambda implements Function2 {
  public static final PreferencesFactory INSTANCE = new PreferencesFactory();

  public PreferencesFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    // A scope object of another type fails here with a ClassCastException before any dependency is
    // resolved.
    Scope scope = (Scope) scopeObject;
    return new PreferencesStore(
        (SharedPreferences) scope.get(ClassRefs.get(SharedPreferences.class), null, null),
        (KeyguardState) scope.get(ClassRefs.get(KeyguardState.class), null, null),
        (AnalyticsSource) scope.get(ClassRefs.get(AnalyticsSource.class), null, null),
        (AppEnvironment) scope.get(ClassRefs.get(AppEnvironment.class), null, null),
        (UiPrefs) scope.get(ClassRefs.get(UiPrefs.class), null, null),
        (SettingsStore) scope.get(ClassRefs.get(SettingsStore.class), null, null));
  }
}
