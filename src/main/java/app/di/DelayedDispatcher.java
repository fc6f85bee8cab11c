/*
 * An abstract event loop that exposes its worker thread and passes delayed tasks to the shared
 * coroutines default executor instead of queuing them on itself.
 */
package app.di;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class DelayedDispatcher extends EventLoop {
    public abstract Thread getThread();

    public void scheduleDelayed(long milliseconds, EventLoopImplBase.DelayedTask task) {

        DefaultExecutor.INSTANCE.schedule(milliseconds, task);
    }
}
