package app.di;

/**
 * The remote-config instance the app creates at start and binds under both names, RemoteConfig
 * and RemoteConfigManager; every flag accessor is RemoteConfig's.
 */
public class RemoteConfigManager extends RemoteConfig {
}
