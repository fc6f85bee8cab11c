/*
 * Resets analytics data by passing the inherited key to the host's tracker; a missing tracker
 * throws NullPointerException instead of being skipped.
 */
package app.di;

import java.util.Objects;

public final class AnalyticsResetter extends ResetterBase {
    public final ResetHost host;

    public AnalyticsResetter(ResetHost host) {
        super(host, true);
        this.host = host;
    }

    @Override
    public final void resetAnalytics() {
        AnalyticsTracker tracker = host.tracker;
        Objects.requireNonNull(tracker, "null reference");
        tracker.resetAnalyticsData(key);
    }
}
