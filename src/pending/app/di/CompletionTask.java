package app.di;

public final class CompletionTask extends BaseTask {
    public final Action<Unit> resultCallback;
    public CompletionTask(final String name, final boolean enabled, final Action<Unit> resultCallback) {
        super(name, enabled);
        this.resultCallback = resultCallback;

    }

    @Override
    public long getDelay() {
        // The callback fires whenever the delay is queried, and -1 is returned every time.
        resultCallback.invoke();
        return -1;
    }
}
