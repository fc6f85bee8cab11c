package app.di;

/**
 * A service WidgetManagerFactory hands to the WidgetManager (resolved by this type from Koin).
 * No member of it is called.
 */
public interface ThemeSource {
}
