package app.di;

/**
 * The hidden-apps list source the launcher's list screen holds (its DataSourceRef): what the
 * hide-apps dialog needs of it.
 */
public interface HiddenAppsEditor {
    /** Opens the hidden-apps editor over the app list. */
    void openEditor();
}
