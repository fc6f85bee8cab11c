// Stand-in for the obfuscated measurement SDK host of Google Play services (not served by any
// registry): it holds the measurement service, null until one is bound.
package app.di;

public class ResetHost {
    public AnalyticsTracker tracker;
}
