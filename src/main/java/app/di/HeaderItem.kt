package app.di

import android.content.Context
import android.widget.TextView

/**
 * A page's header row: [title], or the text of [titleRes] without one, and an optional subtitle
 * under it. Bit 2 of the mask gives it a fresh row id instead of [id] (ViewItem).
 */
class HeaderItem(
    private val context: Context,
    private val titleRes: Int,
    id: Int,
    private val title: CharSequence?,
    private val subtitle: CharSequence?,
    mask: Int
) : ViewItem(TYPE, id.toLong(), mask) {

    override fun bindView(viewHolder: ViewHolder) {
        val text = title ?: context.getText(titleRes)
        (viewHolder.itemView as TextView).text = if (subtitle == null) text else "$text\n$subtitle"
    }

    companion object {
        /** The row type of headers in a page's list (ItemPickerPage). */
        const val TYPE = 40
    }
}
