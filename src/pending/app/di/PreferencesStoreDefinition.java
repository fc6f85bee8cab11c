package app.di;

import android.content.SharedPreferences;

/**
 * Produces a PreferencesStore from four dependencies, including the platform SharedPreferences.
 */
public final class PreferencesStoreDefinition extends Lambda implements BinaryFunction {
    public static final PreferencesStoreDefinition INSTANCE = new PreferencesStoreDefinition();

    public PreferencesStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeContext, Object parametersHolder) {
        ScopeContext $this$single = (ScopeContext) scopeContext;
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
