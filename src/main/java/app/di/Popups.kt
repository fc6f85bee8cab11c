package app.di

import android.view.View
import android.widget.PopupMenu

/**
 * The popups of view-action shortcuts: a tap shows the items of the shortcut's popup feed in a
 * menu at the tapped view; picking one opens it from the same row.
 */
class Popups(private val host: ItemHost) {
    fun show(item: ListItem, source: ViewItem, view: View) {
        val feed = host.itemIndex.findGroup(item, true) ?: return
        val menu = PopupMenu(view.context, view)
        val entries = feed.items.toList()
        entries.forEachIndexed { index, entry -> menu.menu.add(0, index, index, entry.name) }
        menu.setOnMenuItemClickListener { menuItem ->
            entries[menuItem.itemId].onClick(host, view, source, null)
            true
        }
        menu.show()
    }
}
