// Stand-in for the obfuscated Play Core internal task of the service-connection manager (not served by
// any registry): a Runnable whose work, done by the subclass, runs when the manager posts it.
package app.di;

public abstract class Task implements Runnable {
    public Task() {
    }

    /** The task's work: BinderDeathLinker attaches a bound service, ServiceUnbinder lets one go. */
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
