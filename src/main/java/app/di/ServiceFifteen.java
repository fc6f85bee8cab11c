package app.di;

/**
 * What the boot asks Koin for under this key: the preferences store PreferencesStoreFactory builds
 * (a PreferencesStore); the boot resolves it lazily and no member of it is called yet.
 */
public class ServiceFifteen {
}
