// Stand-in for androidx.core's RequestExecutor.ReplyRunnable (package-private): runs the callable on
// the loading thread and hands its result (null if it threw) to the consumer on the handler's thread.
package app.di;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public final class ReplyTask<T> implements Runnable {
    public final Handler handler;
    public final Callable<T> callable;
    public final Consumer<T> consumer;

    public ReplyTask(Handler handler, Callable<T> callable, Consumer<T> consumer) {
        this.handler = handler;
        this.callable = callable;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        T result;
        try {
            result = callable.call();
        } catch (Exception e) {
            result = null;
        }
        final T reply = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumer.accept(reply);
            }
        });
    }
}
