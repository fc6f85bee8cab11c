package app.di;

/**
 * The menu a screen puts in the toolbar (ScreenState.getToolbarMenu); the base screens have none.
 * A search screen's holds the text of its search field and whether the field is shown.
 */
public class SearchResult {
    public final String query;
    public final boolean showSearchField;

    public SearchResult() {
        this(null, false);
    }

    public SearchResult(String query, boolean showSearchField) {
        this.query = query;
        this.showSearchField = showSearchField;
    }
}
