package app.di;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

/** Reads a ConnectionResult from its parcel (its safe-parcelable fields by id). */
public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the end position; fields are read until the parcel
        // position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        PendingIntent pendingIntent = null;
        int statusCode = 0;
        int versionCode = 0;
        // Fields may arrive in any order; each header names its field id, so missing fields keep
        // their defaults.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is held in the low 16 bits of the header.
            int fieldId = (char) header;
            if (fieldId == 1) {
                // Field 1 is the version code, which the result is not built with; field 2 is the
                // status code.
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                statusCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                // Unknown field ids are skipped, so newer writers stay readable.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                message = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResult(statusCode, pendingIntent, message);
    }
}
