package app.di;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app groups repository: its listeners hear when groups load or their items change. */
public class PagerRef {
    public final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();

    public void register(SelectionListener listener) {
        this.listeners.add(listener);
    }
}
