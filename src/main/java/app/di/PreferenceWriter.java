package app.di;

import android.content.SharedPreferences;

import org.koin.core.instance.SingleInstanceFactory;

/** Indexes a singleton definition in its Koin module, as the compiled single { } call does. */
public final class PreferenceWriter {
    private PreferenceWriter() {}

    public static Binding write(BindingSpec<?> spec, Registry registry) {
        SingleInstanceFactory<?> factory = new SingleInstanceFactory<>(spec.definition);
        registry.module.indexPrimaryType(factory);
        return new Binding(factory);
    }

    /** Stores the flag under the key, written in the background like the other preference edits. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
