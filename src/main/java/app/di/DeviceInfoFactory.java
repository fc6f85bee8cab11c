/*
 * Constructs a DeviceInfoHolder for Koin from seven dependencies resolved out of the given scope
 * by Kotlin class, among them a CoroutineScope, an LlmClient and an ApiClient.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DeviceInfoFactory extends Lambda implements Function2 {
    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public DeviceInfoFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The first argument is the Koin scope doing the resolution, and every lookup below goes
        // through it.
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        // Arguments resolve left to right, so if a later lookup throws, the earlier ones have
        // already been resolved. Whether each is a shared or a fresh instance follows its own Koin
        // binding.
        return new DeviceInfoHolder(
            (DeviceRegistry) (scope.get(Reflection.getOrCreateKotlinClass(DeviceRegistry.class), null, null)),
            (CoroutineScope) (scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null)),
            (LlmClient) (scope.get(Reflection.getOrCreateKotlinClass(LlmClient.class), null, null)),
            (ActivityHub) (scope.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null)),
            (PermissionBridge) (scope.get(Reflection.getOrCreateKotlinClass(PermissionBridge.class), null, null)),
            (DeviceHelper) (scope.get(Reflection.getOrCreateKotlinClass(DeviceHelper.class), null, null)),
            (ApiClient) (scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null))
        );
    }
}
