package app.di;

/**
 * A row that takes a slot of the list's layout by itself (a spacer): how it is laid out, which
 * slot and offset it takes, and whether it is shown.
 */
public interface SizedItem {
    boolean isGone();

    int getSlotType();

    int getSlotOffset();

    void onVisibilityChanged(boolean visible);

    boolean isEnabled();

    LayoutMode getLayoutMode();
}
