package app.di;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The calendar-events source of the at-a-glance widget. The cursor mapper reads its context for
 * the placeholder titles ("Busy", "No title") of events without one.
 */
public class CalendarEventSource {
    /** The instance columns EventsCursorMapper reads. */
    private static final String[] COLUMNS = {Instances.EVENT_ID, Instances.TITLE, Instances.BEGIN, Instances.END,
            Instances.START_DAY, Instances.END_DAY, Instances.ALL_DAY, Instances.ACCESS_LEVEL, Instances.EVENT_LOCATION,
            Instances.DISPLAY_COLOR};

    public final Context context;

    public CalendarEventSource(Context context) {
        this.context = context;
    }

    /**
     * The events that take place between the two times, the earliest first, from the calendar provider;
     * none while the calendar permission is not granted.
     */
    public List<CalendarEvent> loadEvents(long from, long to) {
        List<CalendarEvent> events = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return events;
        }
        Uri.Builder range = Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(range, from);
        ContentUris.appendId(range, to);
        try (Cursor cursor = this.context.getContentResolver().query(range.build(), COLUMNS, null, null, Instances.BEGIN)) {
            if (cursor != null) {
                new EventsCursorMapper(TimeZone.getDefault(), events, this).invoke(cursor);
            }
        }
        return events;
    }
}
