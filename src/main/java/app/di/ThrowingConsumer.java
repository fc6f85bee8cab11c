/*
 * Shared single ItemConsumer whose accept rejects a null item before failing on every other input
 * too.
 */
package app.di;

import app.di.lib.Item;
import app.di.lib.ItemConsumer;

import java.util.Objects;

public final class ThrowingConsumer implements ItemConsumer {

    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    // Always ends with a NullPointerException.
    @Override
    public final void accept(Item item) {
        Objects.requireNonNull(item);
        Objects.requireNonNull(null);
        throw null;
    }
}
