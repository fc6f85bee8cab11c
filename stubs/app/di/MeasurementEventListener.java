// Stand-in for Google Play services' measurement event listener interface (the one AppMeasurementSdk.OnEventListener
// extends; play-services-measurement-sdk-api is not in the build): told of each logged event.
package app.di;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
