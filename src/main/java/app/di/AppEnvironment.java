package app.di;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The launcher's hold on its activity, for work that needs one (a runtime-permission request).
 */
public interface AppEnvironment {

    /**
     * Runs the action with a weak reference to the resumed activity, now or once one resumes. The
     * reference may already be cleared when the action reads it.
     */
    void withActivity(Function1<? super WeakReference<Activity>, Unit> action);
}
