/*
 * Keeps the item list for one feed, identified by a type and subtype pair, and reports changes to
 * a SelectionListener. Additions, removals, replacements and resets all go through applyUpdate. It
 * refreshes the new items, stores the comparator-ordered list in items and the given list in
 * itemsRef, notifies the listener, and then strips newly added items out of any child feeds.
 * onItemsChanged applies removals and in-place replacements from an external item set and hands
 * the result to setItems with force on.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class FeedList extends SelectionState implements Iterable<ListItem>, ItemsChangedListener, FeedSource {
    public final SelectionListener listener;
    public final int type;
    public final int subtype;
    public final Comparator<ListItem> comparator;
    /**
     * Holds the list as given, without the comparator's ordering, while items holds the ordered
     * view used for iteration, contains checks and toString.
     */
    public final AtomicReference<List<ListItem>> itemsRef;
    /**
     * Feeds whose items are pruned whenever this feed gains items; null means there are none.
     */
    public List<? extends FeedList> children;
    public List<? extends ListItem> items;

    public FeedList(SelectionListener listener, int type, int subtype, List<? extends ListItem> list, Comparator<ListItem> comparator) {
        super(type, subtype);
        this.listener = listener;
        this.type = type;
        this.subtype = subtype;
        this.comparator = comparator;
        // items gets the comparator ordering while itemsRef keeps the caller's list, so the two
        // can differ in order from the start.
        this.items = comparator == null ? list : CollectionUtils.sorted(list, comparator);
        this.itemsRef = new AtomicReference<>((List<ListItem>) list);
    }

    /**
     * Bit 8 of mask swaps the list for EmptyLists.EMPTY and bit 16 drops the comparator; for
     * example, mask 24 yields an empty, unsorted feed.
     */
    public FeedList(SelectionListener listener, int type, int subtype, List<? extends ListItem> list, Comparator<ListItem> comparator, int mask) {
        this(listener, type, subtype, (mask & 8) != 0 ? EmptyLists.EMPTY : list,
                (mask & 16) != 0 ? null : comparator);
    }

    /**
     * Falls back on EmptyLists.EMPTY when itemsRef holds null, so callers need no null check.
     */
    public final List<ListItem> getItemsOrEmpty() {
        List<ListItem> list = itemsRef.get();
        return list == null ? EmptyLists.EMPTY : list;
    }

    public void add(ListItem item) {
        addItem(item);
    }

    /**
     * Adds item only when items does not already contain it by equals, so a duplicate leaves the
     * feed untouched and fires no listener call. The new list is current with the item appended,
     * and mask 48 passes force and changed as false.
     */
    public final void addItem(ListItem item) {
        List<? extends ListItem> current = this.items;
        List<ListItem> filtered = new ArrayList<>();
        for (ListItem candidate : Collections.singletonList(item)) {
            if (!current.contains(candidate)) {
                filtered.add(candidate);
            }
        }
        List<? extends ListItem> newAdded = CollectionUtils.copyOf(filtered);
        if (!newAdded.isEmpty()) {
            applyUpdate$default(this, current, CollectionUtils.concat(current, newAdded), newAdded, EmptyLists.EMPTY, false, false, 48, null);
        }
    }

    public final void remove(ListItem item) {
        removeItems(Collections.singletonList(item));
    }

    /**
     * Two feeds are equal when type and subtype match, whatever their items; hashCode uses the
     * same pair, so type 4 and subtype 0 give 124.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FeedList)) return false;
        FeedList other = (FeedList) obj;
        return this.type == other.type && this.subtype == other.subtype;
    }

    @Override
    public int hashCode() {
        return this.type * 31 + this.subtype;
    }

    @Override
    public Iterator<ListItem> iterator() {
        return (Iterator<ListItem>) this.items.iterator();
    }

    /**
     * Subtype 0 picks a fixed label from type and falls back on StaticFeed. Subtypes 1, 2 and 3
     * give PopupFeed, ContextualFeed and PopupWidgetFeed with the type, and any other subtype
     * gives Feed with both numbers.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("F(n=");
        String name;
        if (this.subtype != 0) {
            name = this.subtype != 1 ? this.subtype != 2 ? this.subtype != 3 ? Formats.formatWith(new StringBuilder("Feed(").append(this.subtype).append('|'), this.type, ')') : Formats.formatWith(new StringBuilder("PopupWidgetFeed("), this.type, ')') : Formats.formatWith(new StringBuilder("ContextualFeed("), this.type, ')') : Formats.formatWith(new StringBuilder("PopupFeed("), this.type, ')');
        } else {
            switch (this.type) {
                case 1:
                    name = "Media";
                    break;
                case 2:
                    name = "Imported";
                    break;
                case 4:
                    name = "Favorites";
                    break;
                case 5:
                    name = "Home widget";
                    break;
                case 6:
                    name = "Most used";
                    break;
                case 7:
                    name = "Most used blacklist";
                    break;
                case 8:
                    name = "Leisure";
                    break;
                case 9:
                    name = "Blacklist";
                    break;
                case 10:
                    name = "Fab tap action";
                    break;
                case 11:
                    name = "Fab swipe action";
                    break;
                default:
                    name = Formats.formatWith(new StringBuilder("StaticFeed("), this.type, ')');
                    break;
            }
        }
        return builder.append(name).append(", il=").append(this.items).append(')').toString();
    }

    public final boolean isNotEmpty() {
        return !this.items.isEmpty();
    }

    /**
     * Skips the update when force is false and the lists compare equal. Added and removed are set
     * differences, so a change of order alone reports neither. The changed flag receives whether
     * the lists compared equal, so it is true only on a forced call with equal contents.
     */
    public final void setItems(List<? extends ListItem> list, boolean force) {
        List<? extends ListItem> oldList = this.items;
        if (force || !BooleanUtils.equal(oldList, list)) {
            List<? extends ListItem> newList = CollectionUtils.copyOf(list);
            applyUpdate(oldList, newList,
                    CollectionUtils.minus(newList, CollectionUtils.toSet(oldList)),
                    CollectionUtils.minus(oldList, CollectionUtils.toSet(newList)),
                    force, BooleanUtils.equal(oldList, list));
        }
    }

    /**
     * Survivors keep their existing order, and every entry equal to a matched item goes. Nothing
     * happens when the feed is empty or no entry matches.
     */
    public final void removeItems(List<? extends ListItem> list) {
        List<? extends ListItem> current = this.items;
        if (current.isEmpty()) return;

        List<ListItem> removed = new ArrayList<>();
        for (ListItem candidate : current) {
            if (list.contains(candidate)) {
                removed.add(candidate);
            }
        }

        if (!removed.isEmpty()) {
            List<ListItem> remaining = new ArrayList<>();
            for (ListItem candidate : current) {
                if (!removed.contains(candidate)) {
                    remaining.add(candidate);
                }
            }
            applyUpdate$default(this, current, remaining,
                    EmptyLists.EMPTY, removed, false, false, 48, null);
        }
    }

    /**
     * Items are refreshed before they are stored, and the listener sees the new state before child
     * feeds are pruned. Each pruned child runs its own applyUpdate and listener call.
     */
    public void applyUpdate(List<? extends ListItem> oldList, List<? extends ListItem> newList,
                             List<? extends ListItem> added, List<? extends ListItem> removed,
                             boolean force, boolean changed) {
        for (ListItem item : newList) {
            item.refresh();
        }

        this.items = this.comparator == null ? newList : CollectionUtils.sorted(newList, this.comparator);
        this.itemsRef.set((List<ListItem>) newList);

        this.listener.onItemsLoaded(this, oldList, newList, added, removed, force, changed);

        // Items added here are taken out of the child feeds.
        if (!added.isEmpty() && this.children != null) {
            for (FeedList child : this.children) {
                child.removeItems(added);
            }
        }
    }

    /**
     * Bit 16 of mask forces force to false and bit 32 forces changed to false, so the 48 used by
     * callers clears both. The last argument is ignored.
     */
    public static void applyUpdate$default(FeedList feed, List oldList, List newList, List added, List removed, boolean force, boolean changed, int mask, Object o) {
        feed.applyUpdate(oldList, newList, added, removed,
                (mask & 16) != 0 ? false : force,
                (mask & 32) != 0 ? false : changed);
    }

    /**
     * Does nothing when both change sets are empty. Added items whose itemId.id matches no current
     * entry are not inserted; only existing entries are replaced or dropped, and the result goes
     * through setItems with force on.
     */
    @Override
    public void onItemsChanged(Set<? extends ListItem> currentItems,
                               Set<? extends ListItem> addedItems,
                               Set<? extends ListItem> removedItems) {
        if (!addedItems.isEmpty() || !removedItems.isEmpty()) {
            List<? extends ListItem> current = this.items;
            List<ListItem> result = new ArrayList<>(current.size());
            boolean needsUpdate = false;

            for (ListItem item : current) {
                if (removedItems.contains(item)) {
                    needsUpdate = true;
                } else {
                    Iterator<? extends ListItem> it = addedItems.iterator();
                    ListItem updatedItem = null;
                    while (it.hasNext()) {
                        ListItem candidate = it.next();
                        // The first added item with the same id replaces the current one and keeps
                        // its position in the list.
                        if (BooleanUtils.equal(item.itemId.id, candidate.itemId.id)) {
                            updatedItem = candidate;
                            break;
                        }
                    }
                    ListItem finalItem = updatedItem != null ? updatedItem : item;

                    // A replacement or a removal marks the list dirty.
                    boolean hasUpdate = finalItem.itemId.type != item.itemId.type;
                    if (finalItem != item) needsUpdate = true;

                    // A replacement whose id type changed is dropped when it is a LauncherShortcut
                    // without the icon flag. Because it differs from item, the list is still
                    // marked dirty.
                    if (!hasUpdate || !(finalItem instanceof LauncherShortcut) || ((LauncherShortcut)finalItem).getHasIconFlag()) {
                        result.add(finalItem);
                    }
                }
            }

            if (needsUpdate) {
                setItems(result, true);
            }
        }
    }
}
