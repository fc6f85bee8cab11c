package app.di;

import java.util.Collection;
import java.util.List;

/**
 * The root of the list screens: the view ids the screen owns and whether it is enabled, and the
 * callbacks the feed repository and the host activity give every screen.
 */
public abstract class BaseScreenState {
    public final int[] ids;
    public final boolean enabled;

    public BaseScreenState(int[] ids, boolean enabled) {
        this.ids = ids;
        this.enabled = enabled;
    }

    /** The feed repository's items changed (while the screen is registered with it). */
    public abstract void onDataChanged(ChangeType changeType, List<? extends ListItem> oldList, List<? extends ListItem> newList, Collection<? extends ListItem> addedItems, Collection<? extends ListItem> removedItems, boolean fromCache);

    public abstract void onViewDestroyed();

    public abstract void onPause();
}
