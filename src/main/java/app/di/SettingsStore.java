package app.di;

/**
 * What the settings hand on to the list screens they open (the community screen's credits): the
 * screens' shared payload, the remote config and the theme. Koin builds it as a single
 * (SettingsStoreFactory).
 */
public final class SettingsStore {
    public final ScreenState.Payload store;
    public final RemoteConfigManager prefs;
    public final ThemeStore options;

    public SettingsStore(ScreenState.Payload store, RemoteConfigManager prefs, ThemeStore options) {
        this.store = store;
        this.prefs = prefs;
        this.options = options;
    }
}
