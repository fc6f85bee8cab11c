package app.di;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/**
 * Whole-unit readings of a duration given in milliseconds (what the recap's time spent is kept in).
 */
public final class DurationUtils {
    private DurationUtils() {
    }

    /** Whole hours; the rest is dropped, so 95 minutes gives 1. */
    public static long toHours(long durationMillis) {
        return TimeUnit.MILLISECONDS.toHours(durationMillis);
    }

    /** Whole units of the given kind; the rest is dropped, so 95 minutes in MINUTES gives 95. */
    public static long toLong(long durationMillis, DurationUnit unit) {
        return TimeUnit.valueOf(unit.name()).convert(durationMillis, TimeUnit.MILLISECONDS);
    }
}
