package app;

/** The home search: the query typed so far, which narrows the view model's list. */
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
        return !viewModel.getQuery().isEmpty();
    }

    /** Ends the search; false when none was running. */
    public boolean clear() {
        if (!isActive()) {
            return false;
        }
        viewModel.setQuery("");
        return true;
    }
}
