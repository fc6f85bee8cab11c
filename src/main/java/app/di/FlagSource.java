package app.di;

public interface FlagSource {
    /**
     * Callers get only a yes or no, with no reason attached.
     */
    boolean isEnabled();
}
