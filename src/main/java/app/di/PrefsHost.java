package app.di;

/**
 * The settings' preferences host the Koin graph hands to the features screen and to
 * PreferencesStore; the features screen keeps it without reading any member of it.
 */
public final class PrefsHost {
}
