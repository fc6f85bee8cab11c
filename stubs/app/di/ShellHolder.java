// Stand-in for libsu's holder of the main shell (internal to libsu, which no registry serves), as the copied
// RequestHandler asks it: no root shell is ever opened here, so none is cached; dispatch hands a shell to the
// waiting callback, on the executor when one is given.
package app.di;

import java.util.concurrent.Executor;

public final class ShellHolder {
    private ShellHolder() {
    }

    public static ShellImpl getCached() {
        return null;
    }

    public static void dispatch(ShellImpl shell, Executor executor, ShellReadyCallback callback) {
        if (executor == null) {
            callback.onShell(shell);
        } else {
            executor.execute(() -> callback.onShell(shell));
        }
    }
}
