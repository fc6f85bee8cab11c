package app.di;

/** The custom icons picked for items: where the app-list loader finds the one an app row names (its shortcutId). */
public interface CustomIconRepository {
    /** The custom icon with this id, or null when there is none. */
    ItemEntry findEntry(Long id);

    /** Stores a pick; its id. */
    long insertRow(ItemEntry entry);

    /** Removes the picks of the item (package and user) made under the pack iconPackId. */
    void deleteIds(String packageName, android.os.UserHandle user, String iconPackId);
}
