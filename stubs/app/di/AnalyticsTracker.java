// Stand-in for the obfuscated measurement service interface of Google Play services (not served by
// any registry): the calls AnalyticsResetter and the listener registration make on it.
package app.di;

import android.os.RemoteException;

public interface AnalyticsTracker {
    void resetAnalyticsData(long timestampMillis);

    void registerOnMeasurementEventListener(EventHandlerStub listener) throws RemoteException;
}
