// Stand-in for the obfuscated measurement service interface of Google Play services (not served by
// any registry): the one call AnalyticsResetter makes on it.
package app.di;

public interface AnalyticsTracker {
    void resetAnalyticsData(long timestampMillis);
}
