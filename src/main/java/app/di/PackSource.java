package app.di;

/**
 * A service WidgetManagerFactory hands to the WidgetManager (resolved by this type from Koin).
 */
public interface PackSource {
}
