package app.di;

/**
 * The launcher's theme state, handed to the screens that draw with it (SettingsStore, the widget
 * view models). Members are added as their callers return.
 */
public interface ThemeStore {
}
