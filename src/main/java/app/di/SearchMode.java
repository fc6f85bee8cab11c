package app.di;

/**
 * Which list screen is current (home, all apps, search, custom icon search); a screen's identity
 * (ScreenState.key) and the mode LauncherModeProvider reports. Kotlin callers name it SearchMode.
 */
public enum LockScreenMode {
    HOME,
    ALL,
    SEARCH,
    CUSTOM_ICON,
    /** The credits list the community settings open (CreditsScreen). */
    CREDITS
}
