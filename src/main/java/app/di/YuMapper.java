package app.di;

import android.content.Context;

/**
 * The calendar-events source of the at-a-glance widget. The cursor mapper reads its context for
 * the placeholder titles ("Busy", "No title") of events without one.
 */
public final class YuMapper {
    public final Context context;

    public YuMapper(Context context) {
        this.context = context;
    }
}
