package app.di;

/**
 * A quick-search row (search the query in another app): a Sesame shortcut drawn with the colours
 * of the search's ResultStyle.
 */
public final class StyledShortcutItem extends SearchResultItem {
    public final int iconColor;
    public final int titleColor;
    public final int subtitleColor;

    public StyledShortcutItem(SearchContext context, SesameShortcutItem item, int style, int iconColor, int titleColor, int subtitleColor) {
        super(context.query, item, style);
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }
}
