package app.di;

/**
 * The preferences store Koin binds under this key (PreferencesStoreFactory, in src/pending with its
 * dependencies); the boot resolves it lazily and no member of it is called yet.
 */
public class ServiceFifteen {
}
