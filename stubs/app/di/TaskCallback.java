// Stand-in for the obfuscated Firebase holder that CallableTask reports to (not served by any registry):
// its listener hands a task's result or exception on to a Play services TaskCompletionSource.
package app.di;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallback {
    public final Listener listener;

    public TaskCallback(TaskCompletionSource source) {
        this.listener = new Listener(source);
    }

    public static final class Listener {
        private final TaskCompletionSource source;

        public Listener(TaskCompletionSource source) {
            this.source = source;
        }

        public void onSuccess(Object result) {
            source.setResult(result);
        }

        public void onError(Exception error) {
            source.setException(error);
        }
    }
}
