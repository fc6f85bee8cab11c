package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Definition callback that builds a ComponentHolder from fourteen scoped dependencies, the largest
 * graph among these factories.
 */
public final class FullAppFactory extends Lambda implements Function2 {
    public static final FullAppFactory INSTANCE = new FullAppFactory();

    public FullAppFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // Each line resolves one constructor argument in order; adding or reordering a constructor
        // parameter needs the same change here, since the casts are only checked at runtime. Every
        // type listed must already have an unqualified binding, or creation fails.
        return new ComponentHolder(
            (SettingsComponent.Payload) (scope.get(Reflection.getOrCreateKotlinClass(SettingsComponent.Payload.class), null, null)),
            (ShapeStore) (scope.get(Reflection.getOrCreateKotlinClass(ShapeStore.class), null, null)),
            (SettingsHelper) (scope.get(Reflection.getOrCreateKotlinClass(SettingsHelper.class), null, null)),
            (ServiceSix) (scope.get(Reflection.getOrCreateKotlinClass(ServiceSix.class), null, null)),
            (ServiceOmicron) (scope.get(Reflection.getOrCreateKotlinClass(ServiceOmicron.class), null, null)),
            (ListScreenController) (scope.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null)),
            (LauncherState) (scope.get(Reflection.getOrCreateKotlinClass(LauncherState.class), null, null)),
            (LockScreenApi) (scope.get(Reflection.getOrCreateKotlinClass(LockScreenApi.class), null, null)),
            (ServiceTheta) (scope.get(Reflection.getOrCreateKotlinClass(ServiceTheta.class), null, null)),
            (KeyboardFocusState) (scope.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null)),
            (ServiceEta) (scope.get(Reflection.getOrCreateKotlinClass(ServiceEta.class), null, null)),
            (EventHandler) (scope.get(Reflection.getOrCreateKotlinClass(EventHandler.class), null, null)),
            (ServiceNu) (scope.get(Reflection.getOrCreateKotlinClass(ServiceNu.class), null, null)),
            (ServiceTen) (scope.get(Reflection.getOrCreateKotlinClass(ServiceTen.class), null, null))
        );
    }
}
