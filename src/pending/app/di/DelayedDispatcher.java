package app.di;

/**
 * Subclasses supply the thread they run on; delayed work goes to a shared scheduler instead.
 */
public abstract class DelayedDispatcher extends BaseDispatcher {
    public abstract Thread getThread();

    /**
     * The delay is in milliseconds and is passed on unchanged.
     */
    public void scheduleDelayed(long milliseconds, DelayedTaskQueue.DelayedContinuation task) {

        ExecutorHolder.INSTANCE.scheduleResume(milliseconds, task);
    }
}
