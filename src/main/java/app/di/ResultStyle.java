package app.di;

/** The colours the quick-search rows of a search list are drawn with. */
public final class ResultStyle {
    public final int icon;
    public final int title;
    public final int subtitle;

    public ResultStyle(int icon, int title, int subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
