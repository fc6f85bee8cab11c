/*
 * Drives swipe-to-dismiss for the popup's rows through ItemTouchHelper. getSwipeDirs allows left
 * or right swipes only for clearable rows. A finished swipe takes the row out of the adapter and
 * hands its item to SwipeActions.dismiss. The start and end of each swipe are reported to
 * SwipeActions, and rows never move.
 */
package app.di

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swiping a notification row sideways dismisses the notification; ongoing rows do not swipe. */
class NotificationSwipeCallback(private val adapter: NotificationPopupAdapter, private val actions: SwipeActions)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // A holder without an adapter position, such as one being removed, gets no swipe
        // directions.
        if (position == RecyclerView.NO_POSITION || !adapter.items[position].isClearable) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The row leaves the adapter first, and dismiss gets the item that stood at that position.
        actions.dismiss(adapter.removeAt(position))
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) actions.dragStarted()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        actions.dragEnded()
    }
}
