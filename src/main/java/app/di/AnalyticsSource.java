package app.di;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's alert bus: one raised alert per SessionEventType, each held with the provider that
 * owns it. Its readers hear of each alert when it is raised.
 */
public class AnalyticsSource {
    private final Map<SessionEventType, FlagProvider> raised = new EnumMap<>(SessionEventType.class);
    private final List<Reader> readers = new CopyOnWriteArrayList<>();

    /** Who shows the alerts to the user (AlertReader). */
    public interface Reader {
        void onAlertRaised(SessionEventType type, FlagProvider provider);
    }

    public void addReader(Reader reader) {
        readers.add(reader);
    }

    /**
     * Checks the provider's flag for that type now: when it is on the alert is raised with this
     * provider; when it is off an alert this provider raised is cleared (one raised by another
     * provider stays). The readers hear of a newly raised alert, not of one that stays raised.
     */
    public void subscribe(SessionEventType type, FlagProvider provider) {
        boolean raisedNow = false;
        synchronized (this) {
            if (provider.isFlagEnabled(type)) {
                raisedNow = raised.put(type, provider) != provider;
            } else if (raised.get(type) == provider) {
                raised.remove(type);
            }
        }
        if (raisedNow) {
            tellReaders(type, provider);
        }
    }

    /**
     * Checks the provider's flag again after what it rests on changed, as subscribe does: the
     * yearly recap's alert is cleared once the tip counts as seen.
     */
    public void dispatch(SessionEventType type, FlagProvider provider) {
        subscribe(type, provider);
    }

    private void tellReaders(SessionEventType type, FlagProvider provider) {
        for (Reader reader : readers) {
            reader.onAlertRaised(type, provider);
        }
    }
}
