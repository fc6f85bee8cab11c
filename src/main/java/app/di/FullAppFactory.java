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
    public Object invoke(Object arg1, Object arg2) {
        Scope $this$single = (Scope) arg1;
        ParametersHolder it = (ParametersHolder) arg2;
        // Each line resolves one constructor argument in order; adding or reordering a constructor
        // parameter needs the same change here, since the casts are only checked at runtime. Every
        // type listed must already have an unqualified binding, or creation fails.
        return new ComponentHolder(
            (SettingsComponent.Payload) ($this$single.get(Reflection.getOrCreateKotlinClass(SettingsComponent.Payload.class), null, null)),
            (ShapeStore) ($this$single.get(Reflection.getOrCreateKotlinClass(ShapeStore.class), null, null)),
            (SettingsHelper) ($this$single.get(Reflection.getOrCreateKotlinClass(SettingsHelper.class), null, null)),
            (ServiceSix) ($this$single.get(Reflection.getOrCreateKotlinClass(ServiceSix.class), null, null)),
            (NotificationAccess) ($this$single.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null)),
            (LauncherModeProvider) ($this$single.get(Reflection.getOrCreateKotlinClass(LauncherModeProvider.class), null, null)),
            (LauncherState) ($this$single.get(Reflection.getOrCreateKotlinClass(LauncherState.class), null, null)),
            (LockScreenApi) ($this$single.get(Reflection.getOrCreateKotlinClass(LockScreenApi.class), null, null)),
            (ActivityHub) ($this$single.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)),
            (KeyboardFocusState) ($this$single.get(Reflection.getOrCreateKotlinClass(KeyboardFocusState.class), null, null)),
            (FeedRepository) ($this$single.get(Reflection.getOrCreateKotlinClass(FeedRepository.class), null, null)),
            (EventHandler) ($this$single.get(Reflection.getOrCreateKotlinClass(EventHandler.class), null, null)),
            (ThemeService) ($this$single.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null)),
            (ServiceTen) ($this$single.get(Reflection.getOrCreateKotlinClass(ServiceTen.class), null, null))
        );
    }
}
