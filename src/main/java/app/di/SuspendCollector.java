package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Suspending source that pushes its T values into a given FlowCollector.
 */
public interface SuspendCollector<T> {
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
