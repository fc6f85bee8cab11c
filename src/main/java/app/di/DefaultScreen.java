package app.di;

/**
 * The all-items screen ListScreenController.resetScreen returns to; it has no parent.
 */
public class DefaultScreen extends ScreenState {
    /** The services handed in with the Payload, in the order of the ScreenFactory. */
    public final Object[] services;

    public DefaultScreen(ScreenState parent, ScreenState.Payload payload, Object launcherHost, Object widgetManager, Object widgetSettings, Object appConfig) {
        super(payload, SearchMode.ALL, new int[0], true, parent);
        this.services = new Object[]{launcherHost, widgetManager, widgetSettings, appConfig};
    }
}
