package app.di;

/**
 * Which list screen is current (home, all apps, search, custom icon search); a screen's identity
 * (ScreenState.key) and the mode ListScreenController reports.
 */
public enum SearchMode {
    HOME,
    ALL,
    SEARCH,
    CUSTOM_ICON,
    /** The credits list the community settings open (CreditsScreen). */
    CREDITS
}
