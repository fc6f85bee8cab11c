// Stand-in for the unidentified library consumer of items that the copied ThrowingConsumer implements (not
// served by any registry).
package app.di.lib;

public interface ItemConsumer {
    void accept(Item item);
}
