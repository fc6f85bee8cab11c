/*
 * Listens to a repository's selection events and relays each items-loaded event to its own
 * listeners, but only when the event comes from one of the repository's two selection states. The
 * constructor captures both states once and then registers itself. Events from the first state are
 * always reported as active. Events from the second state use defaultActive, which starts as true.
 * Change events are ignored.
 */
package app.di;

import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StateBroadcaster implements SelectionListener {

    /**
     * Listeners are called in the order they were added. The list is public, so callers add to it
     * directly.
     */
    public final List<StateListener> listeners;

    public boolean defaultActive;

    public final SelectionState firstState;

    public final SelectionState secondState;


    public interface StateListener {
        void onStateEvent(boolean active, SelectionState state, boolean placeholderLoaded);
    }


    public StateBroadcaster(GroupsRepository pagerRef) {
        defaultActive = true;
        listeners = new ArrayList<>();
        firstState = pagerRef.getFirstState();
        secondState = pagerRef.getSecondState();

        pagerRef.addSelectionListener(this);
    }

    @Override
    public void onItemsLoaded(SelectionState source, List<? extends ListItem> holders,
                              List<? extends ListItem> placeholders,
                              Collection<? extends ListItem> addedItems,
                              Collection<? extends ListItem> removedItems,
                              boolean hasMoreItems, boolean isAppending) {

        // Events from any other selection state are dropped without notifying anyone.
        if (BooleanUtils.areEqual(source, firstState) || BooleanUtils.areEqual(source, secondState)) {
            boolean active;

            if (BooleanUtils.areEqual(source, firstState)) {
                active = true;
            } else {
                if (!BooleanUtils.areEqual(source, secondState)) {
                    throw new SwitchCaseException(source);
                }

                active = defaultActive;
            }

            Iterator<StateListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // isAppending is passed as the listener's third argument, placeholderLoaded.
                iterator.next().onStateEvent(active, source, isAppending);
            }
        }
    }

    @Override
    public void onItemsChanged(Set<? extends ListItem> offset, Set<? extends ListItem> table, Set<? extends ListItem> bucket) {

    }
}
