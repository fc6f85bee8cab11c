// Stand-in for the obfuscated AIDL interface of Google Play services' measurement event handler
// proxy (not served by any registry): the two calls EventHandlerStub hands incoming transactions to.
package app.di;

import android.os.Bundle;

public interface EventHandlerProxy {
    void onEvent(String eventId, String eventName, Bundle params, long timestampMillis);

    int getVersion();
}
