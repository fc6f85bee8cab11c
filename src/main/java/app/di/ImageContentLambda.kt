package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation

/**
 * Small-image loader of a dialog title that hands back an already loaded drawable (or none).
 * The continuation slot of the compiled lambda is unused: the loader never suspends.
 */
class ImageContentLambda(val drawable: Drawable?, continuation: Continuation<*>?) : suspend (Context) -> Drawable? {
    override suspend fun invoke(context: Context): Drawable? = drawable
}
