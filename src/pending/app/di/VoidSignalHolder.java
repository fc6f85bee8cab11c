package app.di;

/**
 * Holds one Signal carrying no payload, created with the holder and never replaced.
 */
public final class VoidSignalHolder {
    public final Signal<Void> source = new Signal<>();
}
