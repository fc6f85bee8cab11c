package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.di.FeedRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [FeedRepository] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class FeedRepositoryProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Deferred until invoke: callbacks must already have a scope then, and each call repeats the
     * lookup without caching.
     */
    override fun invoke(): Any? {
        // Null qualifier and parameters are passed unconditionally, so constructor arguments
        // cannot change the FeedRepository instance returned.
        return callbacks.get<FeedRepository>(null, null)
    }
}
