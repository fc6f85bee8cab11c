package app.di;

/** The menu a screen puts in the toolbar (ScreenState.getToolbarMenu); the base screens have none. */
public class SearchResult {
}
