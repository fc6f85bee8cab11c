// Stand-in for the protobuf-lite message builder base of a Google Play services measurement message
// (the generated message is not served by any registry): it holds the message the builder reads.
package app.di;

public abstract class BaseSettings {
    public Object item;

    protected BaseSettings(Object defaultInstance) {
        this.item = defaultInstance;
    }
}
