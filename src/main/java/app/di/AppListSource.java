package app.di;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.LauncherModel;
import dralalio.launcher.R;
import kotlin.Unit;

/**
 * The list controller's hidden-apps source (its DataSourceRef, the hide-apps dialog's HiddenAppsEditor):
 * its snapshot is the hidden apps, kept until the delayed work after a transition request loads
 * them again. With none hidden the list controller explains hiding first; a transition request,
 * or the explanation's confirm, opens the editor.
 */
public final class AppListSource extends DataSourceRef {
    public final LauncherModel model;

    public AppListSource(LauncherModel model, DialogManager dialogs) {
        this(model, new HiddenApps(model), dialogs);
    }

    private AppListSource(LauncherModel model, HiddenApps apps, DialogManager dialogs) {
        // A transition goes between the primary and the secondary screen: home and all apps.
        super(apps, dialogs, new SourceConfig(SearchMode.HOME.ordinal(), SearchMode.ALL.ordinal()), new MainDelayer(apps));
        this.model = model;
    }

    /** The hidden apps are shown in the editor, checked. */
    @Override
    public void submit(TransitionRequest request) {
        openEditor();
    }

    /** A sheet of every launchable app, the hidden ones checked; those checked when it closes are hidden. */
    @Override
    public void openEditor() {
        List<LauncherModel.AppItem> apps = this.model.loadApps(true);
        Set<String> hidden = this.model.hiddenApps();
        this.dialogs.<String>openSheet(builder -> {
            builder.setTitleRes(R.string.category_blacklist);
            for (LauncherModel.AppItem app : apps) {
                String id = app.component.flattenToString();
                builder.addTile(3, id, app.label, null, null, null, hidden.contains(id), false);
            }
            builder.setOnComplete(ids -> {
                this.model.setHiddenApps(ids);
                ((HiddenApps) this.repository).run();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /** The hidden apps, loaded on first use and again by reload. */
    public static final class HiddenApps implements Repository, Runnable {
        public final LauncherModel model;
        public Snapshot snapshot;

        public HiddenApps(LauncherModel model) {
            this.model = model;
        }

        @Override
        public Snapshot getSnapshot() {
            if (this.snapshot == null) {
                run();
            }
            return this.snapshot;
        }

        /** Loads the snapshot again. */
        @Override
        public void run() {
            this.snapshot = new Snapshot(new ArrayList<>(this.model.hiddenApps()));
        }
    }

    /** Runs the work on the main thread after the delay; replace drops a run still waiting. */
    public static final class MainDelayer implements Delayer {
        public final Runnable work;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public MainDelayer(Runnable work) {
            this.work = work;
        }

        @Override
        public void schedule(long delay, boolean replace) {
            if (replace) {
                this.handler.removeCallbacks(this.work);
            }
            this.handler.postDelayed(this.work, delay * 1000L);
        }
    }
}
