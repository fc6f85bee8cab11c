/*
 * Defines the callbacks that a list selection component reports through: three sets of changed
 * items, and a load result with default, bonus, stale and active items plus two flags.
 */
package app.di;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface SelectionListener extends ItemsChangedListener {
    @Override
    void onItemsChanged(Set<? extends ListItem> set, Set<? extends ListItem> set2, Set<? extends ListItem> set3);

    void onItemsLoaded(SelectionState group, List<? extends ListItem> defaults, List<? extends ListItem> bonus, Collection<? extends ListItem> stale, Collection<? extends ListItem> active, boolean dependent, boolean service);
}
