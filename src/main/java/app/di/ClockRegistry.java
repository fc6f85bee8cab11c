package app.di;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of app-wide display settings holders: each registrant can re-read its
 * locale-dependent formats and can pin (or un-pin) the time it shows.
 */
public final class ClockRegistry {
    public final List<Registrant> registrants = new ArrayList<>();

    /** Adds the registrant once; registering it again keeps a single entry. */
    public void register(Registrant registrant) {
        if (!this.registrants.contains(registrant)) {
            this.registrants.add(registrant);
        }
    }

    public interface Registrant {
        /** Re-reads the locale and 12/24-hour formats. */
        Object refreshPatterns(Continuation<? super Unit> completion);

        /** Pins the shown time to a fixed hour, or clears a pinned hour again. */
        void updateFixedHour();
    }
}
