package app.di;

import java.util.List;

/**
 * The hidden-apps source the list controller schedules transitions on (the map's HiddenAppsEditor):
 * with an empty snapshot it asks the user through the hide-apps dialog (HideAppsDialog, which takes
 * it as its HiddenAppsEditor) instead. Its implementation
 * comes with CoreServicesModule's graph.
 */
public abstract class DataSourceRef implements HiddenAppsEditor {
    public final Repository repository;
    public final DialogManager dialogs;
    public final SourceConfig config;
    public final Delayer delayer;

    public DataSourceRef(Repository repository, DialogManager dialogs, SourceConfig config, Delayer delayer) {
        this.repository = repository;
        this.dialogs = dialogs;
        this.config = config;
        this.delayer = delayer;
    }

    public abstract void submit(TransitionRequest request);

    public interface Repository {
        Snapshot getSnapshot();
    }

    /** The hidden apps known at one moment. */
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
