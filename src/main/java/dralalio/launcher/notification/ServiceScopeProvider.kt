package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import common.ServiceScope
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [ServiceScope] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class ServiceScopeProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Each invoke performs a fresh scope lookup from callbacks; no result is kept between calls by
     * this class.
     */
    override fun invoke(): Any? {
        // Null qualifier and parameters are always passed, so the constructor arguments cannot
        // select a differently bound ServiceScope.
        return callbacks.get<ServiceScope>(null, null)
    }
}
