// Stand-in for libsu's task (internal to libsu, which no registry serves) that the copied RequestHandler posts
// to hand a result to its callback.
package app.di;

import com.topjohnwu.superuser.Shell;

public final class ResultTask implements Runnable {
    public final ShellResult result;
    public final Shell.ShellCallback callback;
    public final int kind;

    public ResultTask(ShellResult result, Shell.ShellCallback callback, int kind) {
        this.result = result;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
