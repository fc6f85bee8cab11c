package app.di

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** [drawable] drawn at [scale] of its bounds, centred (2/3 draws a 48 px icon at 32 px). */
class ScaledDrawable(drawable: Drawable?, scale: Float) : InsetDrawable(drawable, (1f - scale) / 2f)
