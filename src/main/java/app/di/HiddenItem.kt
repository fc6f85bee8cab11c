/*
 * List item whose click loads a hidden entry from storage in a coroutine and opens it through
 * screens; binding hides its text line.
 */
package app.di

import android.view.View
import kotlinx.coroutines.launch

class HiddenItem(
    item: ListItem,
    val dataSource: HiddenDataSource,
    val listener: ScreenState,
    type: ItemType
) : BaseItem(22, item, type = type) {

    override fun onClick(scope: AppContext, holder: ViewHolder, view: View) {
        scope.launch {
            val shortcut = scope.storage.loadHiddenItem(config, dataSource)
            // A null result opens nothing, so the click has no visible effect.
            if (shortcut != null) {
                scope.screens.wrapItem(shortcut, listener)
            }
        }
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        require(holder is TextItemViewHolder)

        holder.textView.visibility = View.GONE
    }

}
