package app.di;

import android.content.SharedPreferences;

/**
 * Despite the class name, this factory returns a LoginExpiryHandler, which also receives the
 * shared SharedPreferences binding.
 */
public final class PreferencesStoreDefinition extends Lambda
implements Definition {

public static final PreferencesStoreDefinition INSTANCE = new PreferencesStoreDefinition();

public PreferencesStoreDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// All five dependencies are resolved without qualifiers, so each type needs exactly one default
// binding in the scope.
return new LoginExpiryHandler(
(AnalyticsSource) scope.resolve(ClassRefs.keyOf(AnalyticsSource.class), null, null),
(RepositoryAlpha) scope.resolve(ClassRefs.keyOf(RepositoryAlpha.class), null, null),
(ShortcutRepository2) scope.resolve(ClassRefs.keyOf(ShortcutRepository2.class), null, null),
(AccountRepository) scope.resolve(ClassRefs.keyOf(AccountRepository.class), null, null),
(SharedPreferences) scope.resolve(ClassRefs.keyOf(SharedPreferences.class), null, null));
}
}
