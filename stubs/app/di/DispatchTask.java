// Stand-in for libsu's task (internal to libsu, which no registry serves) that the copied RequestHandler runs on
// the shell's executor to run its job: no shell process runs here (no root), so the job is closed unrun and its
// result is FAILED.
package app.di;

import java.util.concurrent.Executor;

public final class DispatchTask implements Runnable {
    public final RequestHandler handler;
    public final Executor executor;
    public final CallbackWrapper callback;
    public final int kind;

    public DispatchTask(RequestHandler handler, Executor executor, CallbackWrapper callback, int kind) {
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.close();
        callback.onResult(ShellResult.FAILED);
    }
}
