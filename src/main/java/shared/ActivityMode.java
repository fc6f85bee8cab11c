package shared;

/**
 * What an activity of the app is opened for; ADD_ITEM: it adds an item (such as an icon pack)
 * to the launcher.
 */
public enum ActivityMode {
    ADD_ITEM
}
