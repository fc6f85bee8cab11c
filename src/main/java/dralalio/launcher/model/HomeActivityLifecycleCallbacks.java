package dralalio.launcher.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.di.FirstStartStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Follows the app's activities: when the first one starts every observer gets startUpdates, when
 * the last one stops every observer gets stopUpdates (the time-driven parts in callbacks first,
 * then the app-state listeners). It also keeps a weak reference to the resumed activity for work
 * that needs one.
 */
public final class HomeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final List<FirstStartStore> callbacks = new ArrayList<>();
    public final List<FirstStartStore> listeners = new ArrayList<>();
    public int startedCount;
    public WeakReference<Activity> resumedActivity;
    public final List<Function1<? super WeakReference<?>, Unit>> pending = new ArrayList<>();

    /**
     * Runs the action with the resumed activity now, or keeps it until the next activity resumes.
     * Called on the main thread.
     */
    public void runWithActivity(Function1<? super WeakReference<?>, Unit> action) {
        WeakReference<Activity> current = this.resumedActivity;
        if (current != null && current.get() != null) {
            action.invoke(current);
        } else {
            this.pending.add(action);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
        if (this.startedCount == 1) {
            for (FirstStartStore observer : observers()) {
                observer.startUpdates();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stops only on the last stop, so moving between the app's own activities keeps things running.
        if (this.startedCount > 0) {
            this.startedCount--;
            if (this.startedCount == 0) {
                for (FirstStartStore observer : observers()) {
                    observer.stopUpdates();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        WeakReference<Activity> current = new WeakReference<>(activity);
        this.resumedActivity = current;
        List<Function1<? super WeakReference<?>, Unit>> waiting = new ArrayList<>(this.pending);
        this.pending.clear();
        for (Function1<? super WeakReference<?>, Unit> action : waiting) {
            action.invoke(current);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.resumedActivity != null && this.resumedActivity.get() == activity) {
            this.resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** A copy, so an observer may register or leave while being told. */
    private List<FirstStartStore> observers() {
        List<FirstStartStore> all = new ArrayList<>(this.callbacks);
        all.addAll(this.listeners);
        return all;
    }
}
