package app.di;

import org.koin.core.instance.SingleInstanceFactory;

/** Indexes a singleton definition in its Koin module, as the compiled single { } call does. */
public final class PreferenceWriter {
    private PreferenceWriter() {}

    public static Binding write(BindingSpec<?> spec, Registry registry) {
        SingleInstanceFactory<?> factory = new SingleInstanceFactory<>(spec.definition);
        registry.module.indexPrimaryType(factory);
        return new Binding(factory);
    }
}
