package app.di;

/**
 * What the settings hand on to the list screens they open (the community screen's credits): the
 * screens' shared payload, the remote config and the theme. Koin builds it as a single
 * (SettingsStoreFactory).
 */
public final class SettingsStore {
    public final ScreenState.Payload payload;
    public final RemoteConfigManager remoteConfig;
    public final ThemeStore theme;

    public SettingsStore(ScreenState.Payload payload, RemoteConfigManager remoteConfig, ThemeStore theme) {
        this.payload = payload;
        this.remoteConfig = remoteConfig;
        this.theme = theme;
    }
}
