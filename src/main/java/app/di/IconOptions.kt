package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The custom-icon picker's category headers: [id] is their row view type. */
class IconOptions(@JvmField val id: Int)

/** The custom-icon picker's search: [id] is the most icons one search lists. */
class SearchConfig(@JvmField val id: Int)

/** The app drawable [resId]. */
@Suppress("FunctionName")
fun ResourceIcon(context: Context, resId: Int): Drawable = ContextCompat.getDrawable(context, resId)!!
