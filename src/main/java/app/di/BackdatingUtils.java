package app.di;

import android.text.format.Time;

import java.util.Calendar;

/**
 * Day numbers as the calendar provider's instances carry them (START_DAY/END_DAY): the Julian day of a
 * moment in the calendar's own time zone, so the widget's sample events sit on the same day grid.
 */
public final class BackdatingUtils {
    private BackdatingUtils() {}

    public static int dayNumber(Calendar calendar) {
        long offsetSeconds = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
        return Time.getJulianDay(calendar.getTimeInMillis(), offsetSeconds);
    }
}
