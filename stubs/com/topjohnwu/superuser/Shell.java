// Stand-in for libsu's com.topjohnwu.superuser.Shell (not served by the registries on the build path):
// Shell.su(commands).submit(callback) runs the commands through the "su" binary on a background thread and
// reports the exit code; where no "su" can be started (a device without root) the code is JOB_NOT_EXECUTED.
package com.topjohnwu.superuser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Shell {
    public static final int JOB_NOT_EXECUTED = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Shell() {
    }

    public static Job su(String... commands) {
        return new Job(commands);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static final class Result {
        private final int code;

        Result(int code) {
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
            Process process;
            try {
                process = new ProcessBuilder("su").redirectErrorStream(true).start();
            } catch (IOException | SecurityException e) {
                return new Result(JOB_NOT_EXECUTED);
            }
            try {
                try (OutputStream in = process.getOutputStream()) {
                    for (String command : commands) {
                        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                    in.write("exit\n".getBytes(StandardCharsets.UTF_8));
                }
                byte[] buffer = new byte[1024];
                while (process.getInputStream().read(buffer) != -1) {
                    // the output is not reported, only drained so the shell can finish
                }
                return new Result(process.waitFor());
            } catch (IOException e) {
                process.destroy();
                return new Result(JOB_NOT_EXECUTED);
            } catch (InterruptedException e) {
                process.destroy();
                Thread.currentThread().interrupt();
                return new Result(JOB_NOT_EXECUTED);
            }
        }

        public void submit(ResultCallback callback) {
            EXECUTOR.execute(() -> {
                Result result = exec();
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }
    }
}
