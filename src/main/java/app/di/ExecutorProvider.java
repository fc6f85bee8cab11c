/*
 * Supplies a new single-thread executor on each call, built with the shared thread factory and
 * checked to be non-null.
 */
package app.di;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider implements Supplier {

    @Override
    public Object get() {
        ExecutorService service = Executors.newSingleThreadExecutor(ThreadFactoryHolder.factory);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
