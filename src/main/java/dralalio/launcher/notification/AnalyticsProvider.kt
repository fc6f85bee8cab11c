package dralalio.launcher.notification

import android.content.ComponentCallbacks
import app.di.Analytics
import org.koin.android.ext.android.get
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [Analytics] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class AnalyticsProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Lookup happens at call time, not construction, so callbacks must have a scope registered
     * before invoke runs.
     */
    override fun invoke(): Any? {
        // Always requests the unqualified Analytics binding; the qualifier and parameters handed
        // to the constructor are ignored.
        return callbacks.get<Analytics>(null, null)
    }
}
