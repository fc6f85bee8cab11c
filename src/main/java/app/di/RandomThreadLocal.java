/*
 * Gives each thread its own Random, created on its first access.
 */
package app.di;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override // java.lang.ThreadLocal
    public Random initialValue() {
        return new Random();
    }
}
