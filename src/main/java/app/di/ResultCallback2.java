package app.di;

import kotlin.coroutines.CoroutineContext;

public interface ResultCallback2<T> {
    /**
     * The parameter is untyped Object although the interface is generic in T.
     */
    void onResult(Object t);

    CoroutineContext getResult();
}
