package app.di;

/**
 * Whether the backend still serves this build of the app; while it does not, no request is sent.
 */
public interface ClientPolicy {
    boolean isClientOutdated();
}
