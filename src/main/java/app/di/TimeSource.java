package app.di;

import java.util.Calendar;

/**
 * The current time and date for the home-screen clock, formatted with the device's locale and
 * 12/24-hour setting, and the listeners told on every tick or time change.
 */
public interface TimeSource {
    /** Adds a listener told on each time change; adding the same one twice has no effect. */
    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** The clock text of the last tick, without an AM/PM marker. */
    CharSequence getCurrentTime();

    /** Today's date in the locale's short "weekday, month day" form. */
    CharSequence getCurrentDate();

    /** The time of day of the given moment, with an AM/PM marker on a 12-hour device. */
    CharSequence formatTime(long timeMillis);

    /** The clock text (no AM/PM marker) of the given calendar's time. */
    CharSequence formatClock(Calendar calendar);

    CharSequence formatDate(Calendar calendar);

    CharSequence formatDateMillis(long timeMillis);

    /** The current zone's offset from UTC in milliseconds, daylight saving included. */
    int getTimeZoneOffset();

    interface Listener {
        void onTimeChanged(long timeMillis);
    }
}
