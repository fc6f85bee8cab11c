package app.di

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the list's parents from intercepting its touches from a drag start until the drag ends.
 */
class ReplyTouchCollector<T>(private val holder: QuickReplyViewHolder)
    : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws if the flow emits anything other than a DisplayStatus.
        when (value as DisplayStatus) {
            DisplayStatus.DRAG_START -> {
                // Blocks parent interception so the drag gesture stays with the list until it
                // ends.
                holder.recyclerView.requestDisallowInterceptTouchEvent(true)
            }
            DisplayStatus.DRAG_END -> {
                holder.recyclerView.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }
    }
}
