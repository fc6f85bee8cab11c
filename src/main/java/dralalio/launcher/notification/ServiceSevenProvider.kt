package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.di.ThemeService as ServiceSeven
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [ServiceSeven] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class ServiceSevenProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * No caching: every invoke asks the scope of callbacks again, so repeated calls depend on that
     * scope's own lifetime rules.
     */
    override fun invoke(): Any? {
        // Passes null for qualifier and parameters, so constructor arguments never influence which
        // ServiceSeven instance is resolved.
        return callbacks.get<ServiceSeven>(null, null)
    }
}
