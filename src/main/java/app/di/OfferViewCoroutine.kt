/*
 * Builds a tinted icon from the first generated color pair, then wraps it for the shape settings'
 * user on the main thread.
 */
package app.di

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun offerViewCoroutine(instance: IconAssistant, context: Context, layout: Int) = instance.run {
    val shape : ColorPair = GradientColorGenerator(1).getColorPair(context, 0)
    val rIcon = TintedIcon(context, layout, shape)
    withContext(Dispatchers.Main) {
        iconProvider.wrapForUser(rIcon, shapeSettings.getUser(), false)
    }
}
