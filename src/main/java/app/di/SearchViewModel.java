package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The search's state for the toolbar: the latest results of the current query.
 */
public final class SearchViewModel extends ViewModel {
    private final MutableLiveData<Results> searchResults = new MutableLiveData<>();

    public LiveData<Results> getSearchResults() {
        return this.searchResults;
    }

    /** Publishes the result set of query: the count of its rows. */
    public void publish(String query, int count) {
        this.searchResults.setValue(new Results(query, count));
    }

    /** One published result set of a query. */
    public static final class Results {
        public final String query;
        public final int count;

        public Results(String query, int count) {
            this.query = query;
            this.count = count;
        }

        public boolean getHasResults() {
            return this.count > 0;
        }
    }
}
