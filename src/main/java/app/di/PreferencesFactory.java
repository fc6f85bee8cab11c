/*
 * Offers two ways to build a PreferencesStore from a Koin Scope. invoke, the Function2 entry,
 * resolves five dependencies including SettingsRepository and ActivityHub. createFromSettings
 * resolves six others, such as KeyguardState and SettingsStore. Each casts its first argument to a
 * Scope and ignores the second.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PreferencesFactory extends Lambda implements Function2 {
    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    public PreferencesFactory() {
        super(2);
    }

    /**
     * Koin reaches this path through the Function2 interface. A first argument that is not a Scope
     * throws ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object params) {
        var s = (Scope) scope;
        return new PreferencesStore(
            (SettingsRepository) s.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null),
            (ListScreenController) s.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null),
            (SharedPreferences) s.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
            (PrefsHost) s.get(Reflection.getOrCreateKotlinClass(PrefsHost.class), null, null),
            (ActivityHub) s.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null));
    }

    /**
     * This method is not part of Function2, so it runs only when called by name. It resolves types
     * through ClassRefs.get instead of Reflection.
     */
    public Object createFromSettings(Object scopeObject, Object parametersObject) {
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
