/*
 * Runs a callable that must return a Play Services Task and routes its outcome to the callback's
 * listener. A successful task delivers its result to onSuccess, and a failed task delivers its
 * exception to onError.
 */
package app.di;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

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
            // A null return or a non-Task return fails here, and the catch below reports it.
            Task result = (Task) callable.call();
            result.continueWith(new Continuation() {
                @Override
                public Object then(Task result) {
                    if (result.isSuccessful()) {
                        callback.listener.onSuccess(result.getResult());
                    } else {
                        callback.listener.onError(result.getException());
                    }
                    return null;
                }
            });
        } catch (final Exception e) {
            // Failures thrown synchronously by the callable are reported through the same onError
            // path as task failures.
            callback.listener.onError(e);
        }
    }
}
