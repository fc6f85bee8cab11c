package app.di;

/**
 * A change the running session tells its listeners about; key names what changed (a settings key,
 * or another source's name).
 */
public final class SessionEvent {
    public final String key;

    public SessionEvent(String key) {
        this.key = key;
    }
}
