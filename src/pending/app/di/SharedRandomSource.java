package app.di;

import java.util.Random;

public final class SharedRandomSource extends RandomAdapter {
    /**
     * One Random per thread, so callers on different threads never share a generator.
     */
    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override // app.di.RandomAdapter
    public Random getRandom() {
        return this.threadLocalRandom.get();
    }
}
