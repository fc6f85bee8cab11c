package app.di;

/**
 * A stored item whose label the app-list loader refreshes from its activity: flag 0x20 marks a
 * label set by the user, which the loader leaves alone.
 */
public interface MutableItem {
    int getFlags();

    void setLabel(String label);

    /**
     * The label as formatted for sorting and search.
     */
    void setFormattedLabel(String formattedLabel);
}
