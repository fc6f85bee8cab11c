package app.di;

import java.util.concurrent.Callable;

public class CallableTask implements Runnable {
    public final TaskCallback callback;
    public final Callable callable;
    public CallableTask(final Callable callable, final TaskCallback callback) {
        this.callable = callable;
        this.callback = callback;
    }
    @Override
    public void run() {
        try {
            // A cast failure or an exception thrown by the callable lands in the catch and is
            // reported through onError.
            TaskResult result = (TaskResult) callable.call();
            result.addListener(new ResultListener() {
                @Override
                public Object handle(TaskResult result) {
                    // Exactly one of onSuccess or onError runs per completed result.
                    if (result.isSuccess()) {
                        callback.listener.onSuccess(result.getValue());
                    } else {
                        callback.listener.onError(result.getError());
                    }
                    return null;
                }
            });
        } catch (final Exception e) {
            callback.listener.onError(e);
        }
    }
}
