// Stand-in for libsu's task (internal to libsu, which no registry serves) that the copied RequestHandler runs on
// Shell.EXECUTOR to get the main shell: opening it here gives a shell that is not alive (no root), which it
// hands to the waiting callback.
package app.di;

import com.topjohnwu.superuser.Shell;

import java.util.concurrent.Executor;

public final class ShellTask implements Runnable {
    public final Executor executor;
    public final ShellReadyCallback callback;
    public final int kind;

    public ShellTask(Executor executor, ShellReadyCallback callback, int kind) {
        this.executor = executor;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShellHolder.dispatch(new ShellImpl(Shell.EXECUTOR), executor, callback);
    }
}
