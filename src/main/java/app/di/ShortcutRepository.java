package app.di;

/** Where the app-list loader finds the custom icon an app row names (its shortcutId). */
public interface ShortcutRepository {
    /** The custom icon with this id, or null when there is none. */
    ItemEntry findEntry(Long id);
}
