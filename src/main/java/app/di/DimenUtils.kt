package app.di

import android.content.Context
import kotlin.math.roundToInt

/** The dimension resource id in pixels, unrounded. */
fun Context.getDimenFloat(id: Int): Float = resources.getDimension(id)

/** The dimension resource id in whole pixels (at least 1 for a non-zero size). */
fun Context.getDimenPixels(id: Int): Int = resources.getDimensionPixelSize(id)

/** A pixel value rounded to the nearest whole pixel. */
fun roundToPixels(value: Float): Int = value.roundToInt()

/** The dimension resource id in whole pixels, as the widget picker sizes its previews. */
fun Context.dimenPx(id: Int): Int = getDimenPixels(id)
