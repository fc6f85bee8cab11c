package dralalio.launcher.notification

import android.content.ComponentCallbacks
import dralalio.launcher.savesystem.Database
import org.koin.android.ext.android.get
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [Database] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class DatabaseProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Resolution is deferred to each invoke call; the constructor only stores callbacks and
     * performs no lookup or validation of the scope.
     */
    override fun invoke(): Any? {
        // Qualifier and parameters from the constructor are dropped here, so only an unqualified
        // Database binding can satisfy this lookup.
        return callbacks.get<Database>(null, null)
    }
}
