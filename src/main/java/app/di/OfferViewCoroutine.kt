package app.di

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun offerViewCoroutine(instance: IconAssistant, context: Context, layout: Int) = instance.run {
    val shape : ShapeProvider = ShapeFactory(1).build(context, 0)
    val rIcon = TintedIcon(context, layout, shape)
    // Only the badging call runs on the main thread; the shape and tinted icon are built on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        drawableFactory.getBadgedIcon(rIcon, iconSettings.currentUser())
    }
}
