package app.di;

/**
 * Collection suspends; the returned Object follows the continuation-passing convention.
 */
public interface SuspendCollector<T> {
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
