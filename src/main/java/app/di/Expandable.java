package app.di;

/** A list row that stands for an item; tapping it hands the item on to be opened. */
public interface Expandable {
    ListItem getConfig();
}
