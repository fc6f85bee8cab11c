package app.di;

/**
 * The credits list screen the community settings open in the launcher's list (through
 * ListScreenController.setCurrentScreen); it opens over the current screen. The credits it lists
 * are not part of this code, so it shows no rows of its own.
 */
public final class CreditsScreen extends ScreenState {
    public final RemoteConfigManager remoteConfig;
    public final ThemeStore theme;

    public CreditsScreen(ScreenState.Payload payload, RemoteConfigManager remoteConfig, ThemeStore theme) {
        super(payload, SearchMode.CREDITS, new int[0], true, null, 16);
        this.remoteConfig = remoteConfig;
        this.theme = theme;
    }
}
