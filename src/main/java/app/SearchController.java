package app;

/**
 * The home search: the query typed so far, which the view model searches. A search runs from its start (an empty
 * query too, as the search button starts it) until it is cleared.
 */
public final class SearchController {
    private final HomeViewModel viewModel;

    public SearchController(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void start(String query) {
        viewModel.setQuery(query);
    }

    public void append(char c) {
        viewModel.setQuery(viewModel.getQuery() + c);
    }

    /** Removes the last typed character; false when there was none. */
    public boolean deleteLast() {
        String query = viewModel.getQuery();
        if (query.isEmpty()) {
            return false;
        }
        viewModel.setQuery(query.substring(0, query.length() - 1));
        return true;
    }

    public boolean isActive() {
        return viewModel.isSearching();
    }

    /** Ends the search; false when none was running. */
    public boolean clear() {
        if (!isActive()) {
            return false;
        }
        viewModel.setQuery(null);
        return true;
    }
}
