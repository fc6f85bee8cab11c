// Stand-in for the obfuscated Google Play services measurement wrapper (not served by any registry)
// that is registered with the measurement service for an event listener: the service's event
// handler proxy calls reach the listener.
package app.di;

import android.os.Bundle;

public final class EventListenerWrapper extends EventHandlerStub {
    public final MeasurementEventListener listener;

    public EventListenerWrapper(MeasurementEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String eventId, String eventName, Bundle params, long timestampMillis) {
        listener.onEvent(eventId, eventName, params, timestampMillis);
    }

    @Override
    public int getVersion() {
        return System.identityHashCode(listener);
    }
}
