/*
 * Binder stub that unpacks incoming transactions for an event-handler interface and forwards them
 * to the handler methods that concrete subclasses supply. Code 1 reads an event id, name,
 * parameter bundle and timestamp in that fixed order, then calls onEvent. Code 2 answers with the
 * value of getVersion.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerStub extends BinderBase implements EventHandlerProxy {

    // Binder interface descriptor string
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IEventHandlerProxy";

    public EventHandlerStub() {
        super(DESCRIPTOR);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                // onEvent(String eventId, String eventName, Bundle params, long timestampMillis)
                String eventId = data.readString();
                String eventName = data.readString();
                Bundle params = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                long timestampMillis = data.readLong();
                ParcelUtils.assertFullyRead(data);

                onEvent(eventId, eventName, params, timestampMillis);
                reply.writeNoException();
                return true;
            }
            case 2: {
                // getVersion() -> int
                int version = getVersion();
                // The no-exception header is written before the int, matching the order the caller
                // reads the reply in.
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            }
            default:
                // Unknown codes return false so the transaction is reported as not handled.
                return false;
        }
    }
}
