/*
 * Koin definition that assembles a PreferencesStore from four scope dependencies: the app
 * environment, the list screen controller, the Android SharedPreferences instance and the launcher
 * state.
 */
package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PreferencesStoreDefinition extends Lambda implements Function2 {
    public static final PreferencesStoreDefinition INSTANCE = new PreferencesStoreDefinition();

    public PreferencesStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope scope = (Scope) scopeContext;
        ParametersHolder params = (ParametersHolder) parametersHolder;
        // Order must match the PreferencesStore constructor; SharedPreferences is looked up by its
        // Android interface type, so the scope needs a definition bound to exactly that type.
        return new PreferencesStore((AppEnvironment) scope.get(ClassRefs.of(AppEnvironment.class),
                null, null),
                (ListScreenController) scope.get(ClassRefs.of(ListScreenController.class),
                null, null),
                (SharedPreferences) scope.get(ClassRefs.of(SharedPreferences.class),
                null, null),
                (LauncherState) scope.get(ClassRefs.of(LauncherState.class),
                null, null));
    }
}
