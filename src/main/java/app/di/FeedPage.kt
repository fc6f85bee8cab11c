package app.di

import dralalio.launcher.widget.WidgetManager
import org.koin.java.KoinJavaComponent
import java.text.Collator

/**
 * The page that picks the apps of a feed of [host]'s feeds (the favourites, the media apps): the
 * feed's apps first, in the order they were picked, then the other stored apps by label. Its button
 * stores the picks, in their order, as the feed's items.
 */
class FeedPage private constructor(private val feed: FeedList, host: ItemHost, store: ItemStore) : ItemPickerPage(
    host.itemIndex, PageState(feed.getItemsOrEmpty()), false, false, 1, false, false, host, SesameClient(),
    KoinJavaComponent.get(WidgetManager::class.java), StorageMonitor(), store, 0
) {
    constructor(host: ItemHost, type: Int) : this(host, type, KoinJavaComponent.get(ItemStore::class.java))

    private constructor(host: ItemHost, type: Int, store: ItemStore) : this(host.itemIndex.getFeed(type, store.items()), host, store)

    override fun getRows(): List<ViewItem> = emptyList()

    override fun getShortcutList(): List<AppKey> = emptyList()

    override fun isEligible(item: ListItem) = item is AppShortcut

    override fun filterItems(list: List<ListItem>) = list.sortedWith(compareBy(Collator.getInstance()) { it.name })

    override fun bindSpecificItem(viewHolder: ItemViewHolder) {}

    override fun handleClick(): Boolean {
        if (!super.handleClick()) {
            return false
        }
        feed.setItems(getPageState().currentState(), true)
        return true
    }
}
