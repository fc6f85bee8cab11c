package app.di;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's alert bus: one raised alert per SessionEventType, each held with the provider that
 * owns it.
 */
public class AnalyticsSource {
    private final Map<SessionEventType, FlagProvider> raised = new EnumMap<>(SessionEventType.class);

    /**
     * Checks the provider's flag for that type now: when it is on the alert is raised with this
     * provider; when it is off an alert this provider raised is cleared (one raised by another
     * provider stays).
     */
    public synchronized void subscribe(SessionEventType type, FlagProvider provider) {
        if (provider.isFlagEnabled(type)) {
            raised.put(type, provider);
        } else if (raised.get(type) == provider) {
            raised.remove(type);
        }
    }

    /** Raises the alert of that type with this provider, whatever its flag says. */
    public synchronized void dispatch(SessionEventType type, FlagProvider provider) {
        raised.put(type, provider);
    }
}
