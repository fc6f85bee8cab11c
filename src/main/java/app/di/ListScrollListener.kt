package app.di

import android.view.View

/** Whether the popup's list shows its first row at the top. */
class ScrollState {
    var atTop = false
}

/** Tracks whether the list is scrolled to its top; the top edge fades only while rows hide above it. */
class ListScrollListener(private val state: ScrollState, private val holder: QuickReplyViewHolder) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val atTop = !holder.recyclerView.canScrollVertically(-1)
        if (atTop != state.atTop) {
            state.atTop = atTop
            holder.recyclerView.isVerticalFadingEdgeEnabled = !atTop
        }
    }
}
