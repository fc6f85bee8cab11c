// Stand-in for the Google data-transport runtime's SQLite event store (its Function interface and the store
// settings are package-private there), whose query lambdas the copied MultiAdapter implements.
package app.di;

public final class EventStore {
    public static final StoreSetting DEFAULT_SETTING = new StoreSetting();

    private EventStore() {
    }

    public interface Function {
        Object readLongOrZero(Object obj);
    }
}
