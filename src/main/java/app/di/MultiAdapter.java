package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import java.io.IOException;

/**
 * One class serves four interfaces; adapterKind picks the behaviour, and the shared instances
 * cover kinds 0, 2, 3, 4 and 5.
 */
public final class MultiAdapter implements EventStore.Function, VersionComponent.Extractor, EventSink.Listener, JsonTransform.ObjectParser {
    public static final MultiAdapter ZERO_ADAPTER = new MultiAdapter(0);
    public static final MultiAdapter TWO_ADAPTER = new MultiAdapter(2);
    public static final MultiAdapter THREE_ADAPTER = new MultiAdapter(3);
    public static final MultiAdapter FOUR_ADAPTER = new MultiAdapter(4);
    public static final MultiAdapter FIVE_ADAPTER = new MultiAdapter(5);
    public final int adapterKind;

    public MultiAdapter(int adapterKind) {
        this.adapterKind = adapterKind;
    }

    @Override
    public String getTargetSdk(Object context) {
        // context must be a Context. An empty string is returned when it has no ApplicationInfo.
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    @Override
    public Object readLongOrZero(Object source) {
        // Kind 0 takes source as SqlDatabase. Every other kind takes a Cursor and reads column 0 of
        // the next row, or 0 when no row is left.
        switch (this.adapterKind) {
            case 0:
                return ((SqlDatabase) source).getResult();
            default:
                Cursor cursor = (Cursor) source;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
        }
    }

    @Override
    public void write(WriteTarget target) {
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Kind 4 parses a single entry. All other kinds parse a whole object.
        switch (this.adapterKind) {
            case 4:
                return JsonTransform.parseEntry(jsonReader);
            default:
                return JsonTransform.parseObject(jsonReader);
        }
    }
}
