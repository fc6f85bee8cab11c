// Stand-in for libsu's shell (internal to libsu, which no registry serves) that the copied RequestHandler sends
// its job to through the shell's executor. The device here has no root, so no shell process runs: it is not alive.
package app.di;

import com.topjohnwu.superuser.Shell;

import java.util.concurrent.Executor;

public final class ShellImpl extends Shell {
    public final Executor executor;

    public ShellImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public boolean isAlive() {
        return false;
    }
}
