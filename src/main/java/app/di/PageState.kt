package app.di

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * What an item page shows: the items picked (from [picks] on), the rows and the adapter that shows
 * them ([adapter], once the page shows).
 */
class PageState(picks: Collection<ListItem>) {
    private val picked = picks.toMutableList()

    @JvmField
    val rows = mutableListOf<ViewItem>()

    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    /** The items picked, in the order they were. */
    fun currentState(): List<ListItem> = picked.toList()

    fun isPicked(item: ListItem): Boolean = item in picked

    fun select(item: ListItem, selected: Boolean) {
        picked.remove(item)
        if (selected) {
            picked.add(item)
        }
    }

    /** Shows [items]; with [animate] the rows move to their new places, else the list is drawn again. */
    fun update(items: List<ViewItem>, animate: Boolean) {
        val diff = if (animate) DiffUtil.calculateDiff(LauncherListAdapter.DiffCallback(rows.toList(), items)) else null
        rows.clear()
        rows.addAll(items)
        val adapter = this.adapter ?: return
        if (diff != null) diff.dispatchUpdatesTo(adapter) else adapter.notifyDataSetChanged()
    }
}
