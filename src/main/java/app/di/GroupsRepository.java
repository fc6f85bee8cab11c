package app.di;

import dralalio.launcher.savesystem.Database;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app groups repository: it holds the feeds (FeedList), stores each feed in the launcher
 * database when its items change, and its listeners hear when groups load or their items change.
 */
public class GroupsRepository implements SelectionListener, PageOwner {
    public final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();

    /** The feeds loaded so far; each tells this repository of its changes. */
    public final List<FeedList> feeds = new CopyOnWriteArrayList<>();

    public void register(SelectionListener listener) {
        this.listeners.add(listener);
    }

    /** StateBroadcaster's name for {@link #register}. */
    public void addSelectionListener(SelectionListener listener) {
        register(listener);
    }

    /** The first group loaded here (StateBroadcaster reports its loads), or null while none is. */
    public SelectionState getFirstState() {
        return this.feeds.isEmpty() ? null : this.feeds.get(0);
    }

    /** The second group loaded here, or null while fewer are. */
    public SelectionState getSecondState() {
        return this.feeds.size() < 2 ? null : this.feeds.get(1);
    }

    /** Who orders the groups' items and re-sorts them when the smart sort setting changes. */
    public final List<Runnable> sortListeners = new CopyOnWriteArrayList<>();

    /** The SMART_SORT switch (which stores its own value) was tapped: the groups are sorted anew. */
    public void onSmartSortToggled() {
        for (Runnable listener : this.sortListeners) {
            listener.run();
        }
    }

    /**
     * Loads the feed of this type and subtype from the database: the stored items found among
     * {@code items}, in their stored order. The feed is held here from then on.
     */
    public FeedList loadFeed(int type, int subtype, Collection<? extends ListItem> items, Comparator<ListItem> comparator) {
        List<ListItem> stored = new ArrayList<>();
        for (ItemId id : KoinJavaComponent.<Database>get(Database.class).feedDao().loadItems(type, subtype)) {
            for (ListItem item : items) {
                if (item.itemId.id == id.id && item.itemId.type == id.type) {
                    stored.add(item);
                    break;
                }
            }
        }
        FeedList feed = new FeedList(this, type, subtype, stored, comparator);
        this.feeds.add(feed);
        return feed;
    }

    /**
     * The feed of this type (subtype 0) held here, loaded from the database among {@code items} the
     * first time it is asked for.
     */
    public FeedList getFeed(int type, Collection<? extends ListItem> items) {
        for (FeedList feed : this.feeds) {
            if (feed.type == type && feed.subtype == 0) {
                return feed;
            }
        }
        return loadFeed(type, 0, items, null);
    }

    /**
     * The popup feed (subtype 1) of a view-action item, whose type is the item's id; with
     * {@code create} an empty one is made when the item has none yet.
     */
    public FeedList findGroup(ListItem item, boolean create) {
        int type = (int) item.itemId.id;
        for (FeedList feed : this.feeds) {
            if (feed.type == type && feed.subtype == 1) {
                return feed;
            }
        }
        if (!create) {
            return null;
        }
        FeedList feed = new FeedList(this, type, 1, new ArrayList<ListItem>(), null);
        this.feeds.add(feed);
        return feed;
    }

    /** An item's page picked what its pop-up shows: they are its popup feed's items from now on. */
    @Override
    public void onItemEdited(ListItem item, List<? extends ListItem> picks) {
        findGroup(item, true).setItems(picks, true);
    }

    /** A feed's items changed: its items are stored in the feed's order, then the listeners hear of it. */
    @Override
    public void onItemsLoaded(SelectionState group, List<? extends ListItem> oldList, List<? extends ListItem> newList, Collection<? extends ListItem> added, Collection<? extends ListItem> removed, boolean force, boolean changed) {
        if (group instanceof FeedList) {
            FeedList feed = (FeedList) group;
            List<ItemId> ids = new ArrayList<>();
            for (ListItem item : feed.getItemsOrEmpty()) {
                ids.add(item.itemId);
            }
            KoinJavaComponent.<Database>get(Database.class).feedDao().saveItems(feed.type, feed.subtype, ids);
        }
        for (SelectionListener listener : this.listeners) {
            listener.onItemsLoaded(group, oldList, newList, added, removed, force, changed);
        }
    }

    /** Items were updated or removed: every feed swaps or drops them, then the listeners hear of it. */
    @Override
    public void onItemsChanged(Set<? extends ListItem> currentItems, Set<? extends ListItem> addedItems, Set<? extends ListItem> removedItems) {
        for (FeedList feed : this.feeds) {
            feed.onItemsChanged(currentItems, addedItems, removedItems);
        }
        for (SelectionListener listener : this.listeners) {
            listener.onItemsChanged(currentItems, addedItems, removedItems);
        }
    }
}
