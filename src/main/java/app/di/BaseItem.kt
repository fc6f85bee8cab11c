package app.di

import android.view.View

/**
 * A row of the launcher's main list that shows one item ([config]) and takes its taps; a text row
 * shows the item's name.
 */
abstract class BaseItem(
    typeId: Int,
    @JvmField val config: ListItem,
    @JvmField val type: ItemType = ItemType.DEFAULT
) : ViewItem(typeId, config.itemId.id) {

    override fun getSpan(): ItemType = type

    override fun bindView(viewHolder: ViewHolder) = bind(viewHolder)

    open fun bind(holder: ViewHolder) {
        if (holder is TextItemViewHolder) {
            holder.textView.text = config.name
        }
    }

    /** The row was tapped in view of holder, in the screen of scope. */
    abstract fun onClick(scope: AppContext, holder: ViewHolder, view: View)
}
