package app.di;

/**
 * The preferences loader the Koin graph hands to the features screen, which keeps it without
 * reading any member of it.
 */
public final class PrefsLoader {
}
