package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.di.RemoteConfigManager
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [RemoteConfigManager] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class RemoteConfigProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Resolution runs each time invoke is called; the constructor stores only callbacks and
     * discards qualifier and parameters.
     */
    override fun invoke(): Any? {
        // With both extra arguments null, only the default unqualified RemoteConfigManager binding
        // can be returned, whatever the constructor received.
        return callbacks.get<RemoteConfigManager>(null, null)
    }
}
