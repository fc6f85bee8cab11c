package app.di;

/** Touch phases the launcher reports while the user drags a list row (swipe to dismiss). */
public enum DisplayStatus {
    DRAG_START,
    DRAG_END
}
