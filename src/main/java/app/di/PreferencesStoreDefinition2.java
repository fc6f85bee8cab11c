package app.di;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Produces a PreferencesStore from four dependencies, including the platform SharedPreferences.
 */
public final class PreferencesStoreDefinition2 extends Lambda implements Function2 {
    public static final PreferencesStoreDefinition2 INSTANCE = new PreferencesStoreDefinition2();

    public PreferencesStoreDefinition2() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        Scope $this$single = (Scope) scopeContext;
        ParametersHolder it = (ParametersHolder) parametersHolder;
        // SharedPreferences must be bound in the scope; it is fetched like any other type, not
        // created here.
        return new PreferencesStore((AppEnvironment) $this$single.get(ClassRefs.of(AppEnvironment.class),
                null, null),
                (ListScreenController) $this$single.get(ClassRefs.of(ListScreenController.class),
                null, null),
                (SharedPreferences) $this$single.get(ClassRefs.of(SharedPreferences.class),
                null, null),
                (LauncherState) $this$single.get(ClassRefs.of(LauncherState.class),
                null, null));
    }
}
