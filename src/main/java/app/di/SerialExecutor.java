/*
 * Both methods synchronize on the instance, so tasks and active always change together.
 */
package app.di;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs the submitted tasks one at a time, in submission order, on the wrapped executor.
public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // The finally schedules the next task even if command throws, so one failure does not
        // stall the queue.
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Start the chain only when idle; otherwise the running task's finally reaches this one.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // An empty queue leaves active null, so the next execute restarts the chain.
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
