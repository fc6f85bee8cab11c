/*
 * Backs a Kotlin Random with a per-thread java.util.Random, so threads using one instance never
 * share generator state.
 */
package app.di;

import java.util.Random;
import kotlin.random.AbstractPlatformRandom;

public final class SharedRandomSource extends AbstractPlatformRandom {
    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override // kotlin.random.AbstractPlatformRandom
    public Random getImpl() {
        return this.threadLocalRandom.get();
    }
}
