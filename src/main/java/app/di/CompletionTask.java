package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Task;

public final class CompletionTask extends Task {
    public final Function0<Unit> resultCallback;
    public CompletionTask(final String name, final boolean enabled, final Function0<Unit> resultCallback) {
        super(name, enabled);
        this.resultCallback = resultCallback;

    }

    @Override
    public long runOnce() {
        // The callback fires each time the task runs, and -1 is returned every time.
        resultCallback.invoke();
        return -1;
    }
}
