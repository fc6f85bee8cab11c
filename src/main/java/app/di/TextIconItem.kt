/*
 * Base for list items showing a label, an optional secondary text and an icon from a drawable
 * resource. Binding shows the text only when it is non-empty. The icon is tinted grey, then passed
 * to the icon-pack provider on the IO dispatcher, and the result is wrapped at a factor of two
 * thirds.
 */
package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class TextIconItem(
    label: CharSequence,
    val text: CharSequence? = null,
    val iconRes: Int? = null,
    timestamp: Long = TimeDefaults.now(),
    val context: Context,
    val loader: IconPackManager
) : BaseTextItem(22, label, timestamp) {

    override fun bind(holder: ViewHolder) {
        require(holder is TextItemViewHolder)
        super.bind(holder)
        holder.textView.apply {
            // Null or empty text hides the view, so no blank line takes space.
            val show = !this@TextIconItem.text.isNullOrEmpty()
            visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                this.text = this@TextIconItem.text
            }
        }
    }

    override suspend fun loadIcon(request: IconRequest): Drawable? {
        return if (iconRes != null) {
            val drawable = ContextCompat.getDrawable(context, iconRes)!!
            tintIcon(drawable)
        } else {
            // Without a resource id the fallback icon is returned untinted and unwrapped.
            FallbackIcon.defaultIcon(context)
        }
    }

    suspend fun tintIcon(icon: Drawable): Drawable? {
        icon.tintFor(ContextCompat.getColor(context, R.color.grey_100))
        val drawable: Drawable? = withContext(Dispatchers.IO) {
            loader.getIconProvider().getIcon(icon, null, false)
        }
        return ScaledDrawable(drawable, 2f / 3)
    }

}
