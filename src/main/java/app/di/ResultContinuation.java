package app.di;

import kotlin.coroutines.CoroutineContext;

/** A coroutine continuation: handed the result of the call it waits for, in its context. */
public interface ResultContinuation<T> {
    /**
     * The parameter is untyped Object although the interface is generic in T.
     */
    void onResult(Object t);

    CoroutineContext getContext();
}
