package dralalio.launcher.notification

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.get
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [SharedPreferences] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class SharedPreferencesProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Each call resolves again from the current scope of callbacks, so nothing is cached here and
     * a different instance may come back if the scope changes.
     */
    override fun invoke(): Any? {
        // Both null arguments mean the qualifier and parameters given to the constructor never
        // reach the lookup; changing them has no effect.
        return callbacks.get<SharedPreferences>(null, null)
    }
}
