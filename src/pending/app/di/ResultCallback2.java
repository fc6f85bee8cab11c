package app.di;

public interface ResultCallback2<T> {
    /**
     * The parameter is untyped Object although the interface is generic in T.
     */
    void onResult(Object t);

    ResultValue getResult();
}
