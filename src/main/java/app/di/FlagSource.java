package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlagSource {
    /**
     * Callers get only a yes or no, with no reason attached.
     */
    boolean isEnabled();

    /** Turns the flag on or off: the setting behind it is written. */
    void setFlag(boolean enabled);

    /**
     * The setter a dialog button runs (ToggleSuspendLambda): the flag takes the given state. It
     * never suspends.
     */
    static Object setEnabled(FlagSource source, boolean enabled, Continuation<? super Unit> continuation) {
        source.setFlag(enabled);
        return Unit.INSTANCE;
    }

    /**
     * The flag taken on (ViewSuspendLambda's button): bit 1 of mask leaves enabled at its default,
     * true; a clear bit uses the given state.
     */
    static void collect(FlagSource source, boolean enabled, int mask) {
        source.setFlag((mask & 1) != 0 || enabled);
    }
}
