// Stand-in for libsu's job result (internal to libsu, which no registry serves) that the copied RequestHandler
// hands its callback: FAILED when the shell is not alive, so the job does not run.
package app.di;

import com.topjohnwu.superuser.Shell;

public final class ShellResult extends Shell.Result {
    public static final ShellResult FAILED = new ShellResult(Shell.JOB_NOT_EXECUTED);

    public ShellResult(int code) {
        super(code);
    }
}
