package app.di;

/**
 * The launcher's theme state, handed to the screens that draw with it (SettingsStore, the widget
 * view models).
 */
public interface ThemeStore {
}
