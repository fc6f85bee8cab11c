/*
 * Assembles a ComponentHolder from fourteen dependencies that the incoming Koin scope resolves by
 * Kotlin class. The gets follow the ComponentHolder constructor order, so adding or removing a
 * dependency means editing both together. Each cast names its constructor parameter type, so a
 * swapped pair fails to compile rather than passing the wrong object.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FullAppFactory extends Lambda implements Function2 {
    /**
     * The lambda keeps no state, so one shared instance serves every call.
     */
    public static final FullAppFactory INSTANCE = new FullAppFactory();

    public FullAppFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // Resolution is eager: all fourteen types need a definition visible from this scope before
        // the holder exists. A single missing one aborts the whole construction with Koin's lookup
        // exception.
        return new ComponentHolder(
            (SettingsComponent.Payload) (scope.get(Reflection.getOrCreateKotlinClass(SettingsComponent.Payload.class), null, null)),
            (ShapeStore) (scope.get(Reflection.getOrCreateKotlinClass(ShapeStore.class), null, null)),
            (SettingsHelper) (scope.get(Reflection.getOrCreateKotlinClass(SettingsHelper.class), null, null)),
            (ServiceSix) (scope.get(Reflection.getOrCreateKotlinClass(ServiceSix.class), null, null)),
            (NotificationAccess) (scope.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null)),
            (ListScreenController) (scope.get(Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null)),
            (LauncherState) (scope.get(Reflection.getOrCreateKotlinClass(LauncherState.class), null, null)),
            (LockScreenApi) (scope.get(Reflection.getOrCreateKotlinClass(LockScreenApi.class), null, null)),
            (ActivityHub) (scope.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)),
            (KeyboardFocusState) (scope.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null)),
            (FeedRepository) (scope.get(Reflection.getOrCreateKotlinClass(FeedRepository.class), null, null)),
            (EventHandler) (scope.get(Reflection.getOrCreateKotlinClass(EventHandler.class), null, null)),
            (ThemeService) (scope.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null)),
            (ServiceTen) (scope.get(Reflection.getOrCreateKotlinClass(ServiceTen.class), null, null))
        );
    }
}
