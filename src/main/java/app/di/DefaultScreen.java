package app.di;

/**
 * The all-items screen LauncherModeProvider.resetScreen returns to; it has no parent.
 */
public class DefaultScreen extends ScreenState {
    /** The services handed in with the Payload, in the order of the ScreenFactory. */
    public final Object[] services;

    public DefaultScreen(ScreenState parent, ScreenState.Payload alpha, Object beta, Object gamma, Object delta, Object epsilon) {
        super(alpha, SearchMode.ALL, new int[0], true, parent);
        this.services = new Object[]{beta, gamma, delta, epsilon};
    }
}
