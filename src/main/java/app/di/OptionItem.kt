package app.di

/** A page's option row: its [item]'s icon and label; a tap runs the item's action (while enabled), then [refresh]. */
class OptionItem(@JvmField val item: BaseDrawableItem, private val refresh: () -> Unit) : ViewItem(TYPE, NoId.nextId()) {

    override fun bindView(viewHolder: ViewHolder) {
        ItemDialogs.bindRow(viewHolder, item, null, 1, ItemDialogs.Mode.SELECTED, false, null, null)
    }

    override fun onBindAction(c: LauncherItemHost, viewHolder: ViewHolder, view: android.view.View) {
        if (item.isEnabled()) {
            item.onClick(c, view, this, null)
            refresh()
        }
    }

    companion object {
        /** The row type of options in a page's list (ItemPickerPage). */
        const val TYPE = 41
    }
}
