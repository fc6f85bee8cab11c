package app.di;

/**
 * The launcher's main-scope holder the Koin graph hands to the features screen, which keeps it
 * without reading any member of it.
 */
public final class MainScopeHolder {
}
