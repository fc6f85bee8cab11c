package app.di;

import app.di.lib.Provider;
import app.di.lib.SettingsHolder;

public final class AppSettingsProvider implements Provider {
    public static final AppSettingsProvider INSTANCE = new AppSettingsProvider();

    @Override
    public final Object loadSettings() {
        // A new settings object is built on each call.
        return SettingsHolder.settingsProvider.get().build();
    }
}
