package app.di;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for list rows built without one. They count down from -1, so they never meet the
 * non-negative ids that rows take from stored items.
 */
public final class NoId {
    public static final NoId INSTANCE = new NoId();

    private static final AtomicLong next = new AtomicLong(-1);

    private NoId() {
    }

    public static long nextId() {
        return next.getAndDecrement();
    }
}
