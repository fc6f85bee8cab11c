package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The custom-icon picker's category headers: [headerViewType] is their row view type. */
class IconOptions(@JvmField val headerViewType: Int)

/** The custom-icon picker's search: [maxResults] is the most icons one search lists. */
class SearchConfig(@JvmField val maxResults: Int)

/** The app drawable [resId]. */
@Suppress("FunctionName")
fun ResourceIcon(context: Context, resId: Int): Drawable = ContextCompat.getDrawable(context, resId)!!
