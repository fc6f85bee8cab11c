package app.di;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

public final class PendingStatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the end position; fields are read until the parcel
        // position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        int i = 0;
        int i2 = 0;
        // Fields may arrive in any order; each header names its field id, so missing fields keep
        // their defaults.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is held in the low 16 bits of the header.
            int fieldId = (char) readInt;
            if (fieldId == 1) {
                // Field 1 fills the first constructor argument, field 2 the second.
                i2 = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 3) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                // Unknown field ids are skipped, so newer writers stay readable.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResult(i, pendingIntent, str);
    }
}
