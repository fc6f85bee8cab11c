// Stand-in for libsu's com.topjohnwu.superuser.Shell (not served by the registries on the build path).
// The device here has no root: no root shell can be opened, so every job answers JOB_NOT_EXECUTED, and
// submit() hands that result to its callback on the main thread, as libsu does. The copied RequestHandler
// (libsu's pending job) also reaches a shell's liveness, the executor libsu runs its work on, and the result
// callback under the name ShellCallback.
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Shell {
    public static final int JOB_NOT_EXECUTED = -1;
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected Shell() {
    }

    public abstract boolean isAlive();

    public static Job su(String... commands) {
        return new Job(commands);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public interface ShellCallback extends ResultCallback {
    }

    public static class Result {
        private final int code;

        protected Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    public static final class Job {
        private final String[] commands;

        Job(String[] commands) {
            this.commands = commands;
        }

        public Result exec() {
            return new Result(JOB_NOT_EXECUTED);
        }

        public void submit(ResultCallback callback) {
            Result result = exec();
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        }
    }
}
