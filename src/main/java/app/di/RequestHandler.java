/*
 * Runs a request against a root shell. fetch finds a shell, either the cached one or one obtained
 * by a ShellTask on Shell.EXECUTOR, and hands it a ShellReadyCallback built from this handler, its
 * executor and its callback. dispatchRequest then either reports FAILED, when closeOnFailure is
 * set and the shell is dead, or records the shell in lastImpl and queues a DispatchTask on that
 * shell's executor. The pending field starts as the process-wide SharedInstance placeholder and is
 * settled once a request is dispatched.
 */
package app.di;

import com.topjohnwu.superuser.Shell;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class RequestHandler extends BaseLoader {
    public final boolean closeOnFailure;
    public boolean active;

    public RequestHandler(boolean closeOnFailure) {
        this.closeOnFailure = closeOnFailure;
        this.active = true;

        // Lazily creates the single placeholder that every handler's pending starts out as.
        if (SharedInstance.instance == null) {
            SharedInstance.instance = new SharedInstance();
        }
        this.pending = SharedInstance.instance;
        this.result = null;
    }

    private void dispatchRequest(Executor executor, Shell.ShellCallback callback, Shell shell) {
        // A dead shell ends the request here: the handler closes and FAILED goes to the callback,
        // through a ResultTask on the executor if one is given, otherwise on the calling thread.
        if (this.closeOnFailure && !shell.isAlive()) {
            this.close();
            ShellResult result = ShellResult.FAILED;
            if (callback != null) {
                if (executor == null) {
                    callback.onResult(result);
                } else {
                    executor.execute(new ResultTask(result, callback, 4));
                }
            }
            return;
        }

        // The shared placeholder is swapped for a real list only when a callback will read it
        if (this.pending instanceof SharedInstance) {
            if (callback == null) {
                this.pending = null;
            } else {
                this.pending = new ArrayList<>();
            }
        }

        // The cast expects a ShellImpl, whose own executor then runs the DispatchTask.
        this.lastImpl = (ShellImpl) shell;
        CallbackWrapper wrapper = new CallbackWrapper(this, executor, callback);
       ((ShellImpl) shell).executor.execute(
                new DispatchTask(this, executor, wrapper, 1)
        );
    }

    public static void forward(RequestHandler handler, Executor executor, Shell.ShellCallback callback, Shell shell) {
        handler.dispatchRequest(executor, callback, shell);
    }

    public void fetch(Executor executor, Shell.ShellCallback callback) {
        ShellReadyCallback task = new ShellReadyCallback(this,executor,callback);
        ShellImpl current = ShellHolder.getCached();
        if (current != null) {
            ShellHolder.dispatch(current, null, task);
            return;
        }
        Shell.EXECUTOR.execute(new ShellTask(null, task, 3));
    }
}
