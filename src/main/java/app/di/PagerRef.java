package app.di;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app groups repository: its listeners hear when groups load or their items change. */
public class PagerRef {
    public final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();

    public void register(SelectionListener listener) {
        this.listeners.add(listener);
    }

    /** Who orders the groups' items and re-sorts them when the smart sort setting changes. */
    public final List<Runnable> sortListeners = new CopyOnWriteArrayList<>();

    /** The SMART_SORT switch (which stores its own value) was tapped: the groups are sorted anew. */
    public void onSmartSortToggled() {
        for (Runnable listener : this.sortListeners) {
            listener.run();
        }
    }
}
