package app.di;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The "when" of a notification as short relative text ("5 min. ago"); older than a day, the date.
 * The trailing mask is Kotlin's default-argument mask: bit 4 defaults showSeconds to false, bit 8
 * defaults alwaysShowDate to false.
 */
public final class NotificationTime implements TimeText {
    public final Context context;
    public final long time;
    public final boolean showSeconds;
    public final boolean alwaysShowDate;

    public NotificationTime(Context context, long time, boolean showSeconds, boolean alwaysShowDate, int mask) {
        this.context = context;
        this.time = time;
        this.showSeconds = (mask & 4) != 0 ? false : showSeconds;
        this.alwaysShowDate = (mask & 8) != 0 ? false : alwaysShowDate;
    }

    @Override
    public CharSequence format() {
        long now = System.currentTimeMillis();
        if (!alwaysShowDate && Math.abs(now - time) < DateUtils.DAY_IN_MILLIS) {
            long resolution = showSeconds ? DateUtils.SECOND_IN_MILLIS : DateUtils.MINUTE_IN_MILLIS;
            return DateUtils.getRelativeTimeSpanString(time, now, resolution, DateUtils.FORMAT_ABBREV_RELATIVE);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
