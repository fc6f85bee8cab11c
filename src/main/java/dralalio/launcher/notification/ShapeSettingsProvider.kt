package dralalio.launcher.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.di.ShapeSettings
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of the [ShapeSettings] instance from the scope of [callbacks].
 * The qualifier and parameters are accepted but the lookup always passes none.
 */
class ShapeSettingsProvider(
    @JvmField val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Lookup runs on every invoke rather than at construction, so callbacks must already have a
     * scope when this is first called.
     */
    override fun invoke(): Any? {
        // Passes null qualifier and parameters regardless of what the constructor received, so
        // only the unqualified ShapeSettings binding is ever returned.
        return callbacks.get<ShapeSettings>(null, null)
    }
}
