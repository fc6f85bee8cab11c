// Stand-in for libsu's result callback wrapper (internal to libsu, which no registry serves) that the copied
// RequestHandler sends with its job: it hands the job's result to the caller's callback, on the caller's
// executor when one is given.
package app.di;

import com.topjohnwu.superuser.Shell;

import java.util.concurrent.Executor;

public final class CallbackWrapper implements Shell.ShellCallback {
    public final RequestHandler handler;
    public final Executor executor;
    public final Shell.ShellCallback callback;

    public CallbackWrapper(RequestHandler handler, Executor executor, Shell.ShellCallback callback) {
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onResult(Shell.Result result) {
        if (callback == null) {
            return;
        }
        if (executor == null) {
            callback.onResult(result);
        } else {
            executor.execute(() -> callback.onResult(result));
        }
    }
}
