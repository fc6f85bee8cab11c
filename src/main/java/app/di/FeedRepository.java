package app.di;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's feed repository: the home screens register with it while attached (ScreenState
 * attach/detach) and the widget host, action dispatcher and service factories are handed it.
 */
public class FeedRepository {
    /** The attached screens, told of changes to the feed's items (onDataChanged). */
    public final List<BaseScreenState> listeners = new CopyOnWriteArrayList<>();

    public void register(BaseScreenState screen) {
        this.listeners.add(screen);
    }

    public void unregister(BaseScreenState screen) {
        this.listeners.remove(screen);
    }
}
