package app.di;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The app-list source the list controller schedules transitions on (the map's ServiceIota): with
 * an empty app snapshot it asks the user through the hide-apps dialog instead. Its implementation
 * comes with CoreServicesModule's graph.
 */
public abstract class DataSourceRef {
    public final Repository repository;
    public final ShortcutRepository2 scope;
    public final SourceConfig config;
    public final Delayer delayer;

    public DataSourceRef(Repository repository, ShortcutRepository2 scope, SourceConfig config, Delayer delayer) {
        this.repository = repository;
        this.scope = scope;
        this.config = config;
        this.delayer = delayer;
    }

    public abstract void submit(TransitionRequest request);

    /** The hide-apps dialog's content builder (HideAppsDialog, which takes this source). */
    public abstract Function1 createHideAppsDialog();

    public interface Repository {
        Snapshot getSnapshot();
    }

    /** The apps known at one moment. */
    public static final class Snapshot {
        public final List<?> entries;

        public Snapshot(List<?> entries) {
            this.entries = entries;
        }
    }

    /** Runs the source's deferred work after a delay (in seconds). */
    public interface Delayer {
        void schedule(long delay, boolean replace);
    }
}
