package app.di;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * One search of the home screen's search list: the query, the items it is matched against
 * ({@link #items}), the Sesame search it asks next ({@link #searchApi}) and the rows that
 * frame the results (the root row, the style of quick-search rows). SearchCoroutine builds the
 * result list from it.
 */
public final class SearchContext {
    /** The locale labels and the query are folded in before they are compared. */
    public final Locale locale;
    /** The query as typed. */
    public final String query;
    /** The items the query is matched against locally: apps first, then shortcuts. */
    public final Supplier<Items> items;
    /** The Sesame search the query is handed to after the local matching. */
    public final SesameSearch searchApi;
    /** The first row of every result list: the query itself. */
    public final SearchResultItem rootItem;
    /** How the quick-search rows are drawn. */
    public final ResultStyle resultStyle;
    private final boolean searchDisabled;

    public SearchContext(Locale locale, String query, Supplier<Items> items, SesameSearch searchApi,
                         ResultStyle resultStyle, boolean searchDisabled) {
        this.locale = locale;
        this.query = query;
        this.items = items;
        this.searchApi = searchApi;
        this.rootItem = new SearchResultItem(query, null, 0);
        this.resultStyle = resultStyle;
        this.searchDisabled = searchDisabled;
    }

    /** True when the Sesame search is off (its app is not installed): only the local items are searched. */
    public boolean isSearchDisabled() {
        return searchDisabled;
    }

    /**
     * The hit of item for the folded query, or null when its name does not match. A name that
     * starts with the query ranks first, a word of the name or one of the item's keywords that
     * starts with it next. With the Sesame search off the local items are the only source, so a
     * match inside a word counts too (ranked last).
     */
    public static SearchHit buildHit(SearchContext context, ListItem item, String formattedQuery, boolean searchDisabled) {
        if (formattedQuery.isEmpty() || !item.isVisible()) {
            return null;
        }
        String name = ItemHolder.formatQuery(context.locale, item.name, false, 2);
        int rank;
        if (name.startsWith(formattedQuery)) {
            rank = 0;
        } else if (name.contains(" " + formattedQuery) || hasKeyword(context, item, formattedQuery)) {
            rank = 1;
        } else if (searchDisabled && name.contains(formattedQuery)) {
            rank = 2;
        } else {
            return null;
        }
        return new SearchHit(item, rank, name);
    }

    private static boolean hasKeyword(SearchContext context, ListItem item, String formattedQuery) {
        for (String keyword : context.items.get().getKeywords(item)) {
            if (ItemHolder.formatQuery(context.locale, keyword, false, 2).startsWith(formattedQuery)) {
                return true;
            }
        }
        return false;
    }

    /** The items a search matches locally. */
    public interface Items {
        /** The apps, listed first. */
        Iterable<? extends ListItem> getApps();

        /** Launcher shortcuts, listed after the apps. */
        Iterable<? extends ListItem> getShortcuts();

        /** What else item is found by (ShortcutLabelLambda's keywords: its shortcuts' labels, ...). */
        default Iterable<String> getKeywords(ListItem item) {
            return java.util.Collections.emptyList();
        }
    }

    /** An item that matched, ordered by rank, then by its folded name. */
    public static final class SearchHit implements Comparable<SearchHit> {
        public final ListItem item;
        public final int rank;
        public final String foldedName;

        SearchHit(ListItem item, int rank, String foldedName) {
            this.item = item;
            this.rank = rank;
            this.foldedName = foldedName;
        }

        @Override
        public int compareTo(SearchHit other) {
            if (rank != other.rank) {
                return Integer.compare(rank, other.rank);
            }
            return foldedName.compareTo(other.foldedName);
        }
    }
}
