package app.di;

/** Opens the item behind a tapped list row (ViewItem.handleClick). */
public interface ItemOpener {
    /** Handles a tap on {@code config}'s row; {@code animate} asks for the opening to be animated. */
    void handle(ListItem config, boolean animate);
}
