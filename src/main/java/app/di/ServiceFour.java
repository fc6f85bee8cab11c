package app.di;

/**
 * The settings service Koin builds from twelve services (SettingsFactory2, waiting in src/pending with its
 * dependencies); the boot resolves it lazily and no member of it is called yet.
 */
public class ServiceFour {
}
