package app.di;

/**
 * One row of the search list: the item found for the query, drawn in a style. Style 0 is the root
 * row (the query itself, no item), 2 the top hit, 1 a further hit and 3 a launcher shortcut.
 */
public class SearchResultItem {
    public final String query;
    public final ListItem item;
    public final int style;

    public SearchResultItem(String query, ListItem item, int style) {
        this.query = query;
        this.item = item;
        this.style = style;
    }

    @Override
    public String toString() {
        return "SearchResultItem(style=" + style + ", item=" + item + ')';
    }
}
