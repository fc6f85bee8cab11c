package app.di;

/** How a SizedItem's row is laid out: FIXED keeps the height the item sets. */
public enum LayoutMode {
    FIXED
}
