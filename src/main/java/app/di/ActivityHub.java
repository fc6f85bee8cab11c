package app.di;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's activity hub: it registers HomeActivityLifecycleCallbacks with the Application, so
 * services can follow the app's visible lifetime, and runs work that needs the resumed activity.
 */
public final class ActivityHub implements AppEnvironment {
    public final HomeActivityLifecycleCallbacks lifecycleCallbacks = new HomeActivityLifecycleCallbacks();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Whether a search screen (the custom-icon picker) is shown. */
    public final MutableLiveData<Boolean> searching = new MutableLiveData<>(false);
    public final ToolbarActions toolbarActions = new ToolbarActions();

    public ActivityHub(Application application) {
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public final HomeActivityLifecycleCallbacks getLifecycleCallbacks() {
        return this.lifecycleCallbacks;
    }

    /**
     * Runs the action on the main thread with a weak reference to the resumed activity; with none
     * resumed it waits for the next one.
     */
    public final void post(Function1<? super WeakReference<?>, Unit> action) {
        this.mainHandler.post(() -> this.lifecycleCallbacks.runWithActivity(action));
    }

    /** The same as {@link #post}: the activity's request runs on the main thread once one is resumed. */
    @Override
    @SuppressWarnings("unchecked")
    public void withActivity(Function1<? super WeakReference<android.app.Activity>, Unit> action) {
        post((Function1<? super WeakReference<?>, Unit>) (Function1<?, Unit>) action);
    }

    public final MutableLiveData<Boolean> searchingState() {
        return this.searching;
    }

    public final ToolbarActions toolbarActions() {
        return this.toolbarActions;
    }
}
