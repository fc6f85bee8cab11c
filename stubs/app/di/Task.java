// Stand-in for the obfuscated Play Core internal task of the service-connection manager (not served by
// any registry): a Runnable whose work, done by the subclass, runs when the manager posts it.
package app.di;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class Task implements Runnable {
    /** The task source of the caller waiting for this task's answer (null where none waits). */
    public TaskCompletionSource source;

    public Task() {
    }

    public Task(TaskCompletionSource source) {
        this.source = source;
    }

    /** The task's work: BinderDeathLinker attaches a bound service, ServiceUnbinder lets one go. */
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
