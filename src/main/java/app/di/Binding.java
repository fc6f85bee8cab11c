package app.di;

import org.koin.core.instance.SingleInstanceFactory;

/** A singleton definition indexed in a Koin module. */
public final class Binding {
    public final SingleInstanceFactory<?> factory;

    public Binding(SingleInstanceFactory<?> factory) {
        this.factory = factory;
    }
}
