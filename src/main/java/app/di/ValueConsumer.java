package app.di;

/** Receives values of type S. */
public interface ValueConsumer<S> {
    /**
     * Takes one value of type S and returns nothing.
     */
    void accept(S value);
}
