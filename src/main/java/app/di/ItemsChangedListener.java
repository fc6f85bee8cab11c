package app.di;

import java.util.Set;

/**
 * Told when launcher items change: with the items there are now, the items added or updated and
 * the items removed. Feeds (FeedList) swap in the updated items and drop the removed ones.
 */
public interface ItemsChangedListener {
    void onItemsChanged(Set<? extends ListItem> currentItems,
                        Set<? extends ListItem> addedItems,
                        Set<? extends ListItem> removedItems);
}
