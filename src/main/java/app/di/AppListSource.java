package app.di;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.LauncherModel;

/**
 * The list controller's app-list source (its DataSourceRef, the hide-apps dialog's ServiceIota):
 * its snapshot is the launchable apps, kept until the delayed work after a transition request
 * loads them again.
 */
public final class AppListSource extends DataSourceRef {
    public final Context context;
    /** The transition last asked for; null until the list controller asks for one. */
    public TransitionRequest lastRequest;

    public AppListSource(Context context, LauncherModel model, ShortcutRepository2 dialogs) {
        this(context, new InstalledApps(model), dialogs);
    }

    private AppListSource(Context context, InstalledApps apps, ShortcutRepository2 dialogs) {
        // A transition goes between the primary and the secondary screen: home and all apps.
        super(apps, dialogs, new SourceConfig(LockScreenMode.HOME.ordinal(), LockScreenMode.ALL.ordinal()), new MainDelayer(apps));
        this.context = context;
    }

    @Override
    public void submit(TransitionRequest request) {
        this.lastRequest = request;
    }

    /** The hidden apps are edited in the settings. */
    @Override
    public void openEditor() {
        this.context.startActivity(new Intent(this.context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The launchable apps, loaded on first use and again by reload. */
    public static final class InstalledApps implements Repository, Runnable {
        public final LauncherModel model;
        public Snapshot snapshot;

        public InstalledApps(LauncherModel model) {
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
            this.snapshot = new Snapshot(this.model.loadApps());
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
