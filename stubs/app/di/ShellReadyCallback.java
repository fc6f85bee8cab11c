// Stand-in for libsu's shell callback (internal to libsu, which no registry serves) that the copied
// RequestHandler waits for the main shell with: the shell goes to the handler's request.
package app.di;

import com.topjohnwu.superuser.Shell;

import java.util.concurrent.Executor;

public final class ShellReadyCallback {
    public final RequestHandler handler;
    public final Executor executor;
    public final Shell.ShellCallback callback;

    public ShellReadyCallback(RequestHandler handler, Executor executor, Shell.ShellCallback callback) {
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
    }

    public void onShell(Shell shell) {
        RequestHandler.forward(handler, executor, callback, shell);
    }
}
