package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import common.ServiceRegistry
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [ServiceRegistry] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class ServiceRegistryProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * A fresh lookup against the scope of callbacks happens on every call; nothing is resolved or
     * stored at construction time.
     */
    override fun invoke(): Any? {
        // Qualifier and parameters are never forwarded, so this always resolves the unqualified
        // ServiceRegistry binding from that scope.
        return callbacks.get<ServiceRegistry>(null, null)
    }
}
