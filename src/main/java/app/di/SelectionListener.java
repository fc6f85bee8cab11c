package app.di;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Receives changes to the set of widget configs and the first load of an item group.
 */
public interface SelectionListener extends ItemsChangedListener {
    @Override
    void onItemsChanged(Set<? extends CustomWidgetConfig> set, Set<? extends CustomWidgetConfig> set2, Set<? extends CustomWidgetConfig> set3);

    /**
     * Called once the group is loaded, with the config lists in default, bonus, stale and active
     * order and two flags.
     */
    void onItemsLoaded(SelectionState group, List<? extends CustomWidgetConfig> defaults, List<? extends CustomWidgetConfig> bonus, Collection<? extends CustomWidgetConfig> stale, Collection<? extends CustomWidgetConfig> active, boolean dependent, boolean service);
}
