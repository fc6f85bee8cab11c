package app.di;

/**
 * What the list controller builds its all-items screen (DefaultScreen) from: the screens' Payload
 * and the services the screen keeps for its rows.
 */
public final class ScreenFactory {
    public final ScreenState.Payload payload;
    public final Object launcherHost;
    public final Object widgetManager;
    public final Object widgetSettings;
    public final Object appConfig;

    public ScreenFactory(ScreenState.Payload payload, Object launcherHost, Object widgetManager, Object widgetSettings, Object appConfig) {
        this.payload = payload;
        this.launcherHost = launcherHost;
        this.widgetManager = widgetManager;
        this.widgetSettings = widgetSettings;
        this.appConfig = appConfig;
    }
}
