package app.di;

/**
 * A service WidgetManagerFactory hands to the WidgetManager (resolved by this type from Koin).
 * No member of it is called in the tree yet; its members come with the code that calls them.
 */
public interface PackSource {
}
