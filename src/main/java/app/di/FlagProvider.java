package app.di;

/**
 * The owner of one or more alerts: says whether the alert of a type is currently due.
 */
public interface FlagProvider {
    boolean isFlagEnabled(SessionEventType type);
}
