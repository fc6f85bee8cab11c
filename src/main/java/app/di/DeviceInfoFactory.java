package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Definition callback that builds a DeviceInfoHolder from seven dependencies resolved from the
 * scope.
 */
public final class DeviceInfoFactory extends Lambda implements Function2 {
    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public DeviceInfoFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Scope $this$single = (Scope) arg1;
        ParametersHolder it = (ParametersHolder) arg2;
        // Argument order must match the DeviceInfoHolder constructor; the casts only check types
        // at runtime, so swapping two same-looking lines compiles but fails on cast.
        return new DeviceInfoHolder(
            (DeviceRegistry) ($this$single.get(Reflection.getOrCreateKotlinClass(DeviceRegistry.class), null, null)),
            (CoroutineScope) ($this$single.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null)),
            (LlmClient) ($this$single.get(Reflection.getOrCreateKotlinClass(LlmClient.class), null, null)),
            (ActivityHub) ($this$single.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)),
            (PermissionBridge) ($this$single.get(Reflection.getOrCreateKotlinClass(PermissionBridge.class), null, null)),
            (DeviceHelper) ($this$single.get(Reflection.getOrCreateKotlinClass(DeviceHelper.class), null, null)),
            (ApiClient) ($this$single.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null))
        );
    }
}
