package app.di;

/** When a timed row's content runs out (TimedItem), in epoch milliseconds. */
public final class ExpiryState {
    public final long endTime;

    public ExpiryState(long endTime) {
        this.endTime = endTime;
    }
}
