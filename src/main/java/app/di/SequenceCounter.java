package app.di;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * Holds a counter starting at 1 that is only changed atomically through numberUpdater.
 */
public final class SequenceCounter {

    public static final AtomicLongFieldUpdater numberUpdater = AtomicLongFieldUpdater.newUpdater(SequenceCounter.class, "number");

    // Accessed through numberUpdater, which looks the field up by name.
    private volatile long number = 1L;
}
