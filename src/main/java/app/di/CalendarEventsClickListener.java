/*
 * Opens the calendar sheet from the home-widget sheet's row and keeps its two switches tied to
 * preference keys. The row's lambda hands a sheet builder to the session's dialog manager, the
 * builder adds the events and date switches, and each switch's toggle flips its own key. The
 * builder and every toggle share the one SharedPreferences taken from the session.
 */
package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The home-widget sheet's calendar row: opens the calendar sheet, whose switches show the
 * calendar's events on the home screen and the date.
 */
public final class CalendarEventsClickListener extends Lambda implements Function2 {
    public final Session settingsHost;

    public CalendarEventsClickListener(Session settingsHost) {
        super(2);
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        // The builder runs later, with the sheet's SheetBuilder as its argument; the tap's context
        // and view are not used.
        this.settingsHost.dialogManager.openSheet(new CalendarSheetBuilder(this.settingsHost.preferences));
        return Unit.INSTANCE;
    }

    /** Fills the calendar sheet: the events switch and the date switch. */
    public static final class CalendarSheetBuilder extends Lambda implements Function1 {
        public final SharedPreferences preferences;

        public CalendarSheetBuilder(SharedPreferences preferences) {
            super(1);
            this.preferences = preferences;
        }

        @Override
        public final Object invoke(Object obj) {
            SelectionSheet.SheetBuilder sheetBuilder = (SelectionSheet.SheetBuilder) obj;
            sheetBuilder.setTitleRes(R.string.pref_home_widget_calendar);
            // The events switch defaults to false both in its shown state and in its toggle, so an
            // unset key shows off and its first tap stores true.
            SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", R.string.pref_calendar_home_events, null, 0, null, null, new PrefToggle(this.preferences, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false), this.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false), 60, null);
            // The date defaults to true in both places; the two defaults must match, or the switch
            // would show one state and its first tap would store that same state.
            SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "dralalio.launcher.key.SHOW_DATE", R.string.pref_show_date, null, 0, null, null, new PrefToggle(this.preferences, "dralalio.launcher.key.SHOW_DATE", true), this.preferences.getBoolean("dralalio.launcher.key.SHOW_DATE", true), 60, null);
            return Unit.INSTANCE;
        }
    }

    /** A switch of the calendar sheet: flips its flag. */
    public static final class PrefToggle extends Lambda implements Function2 {
        public final SharedPreferences preferences;
        public final String key;
        public final boolean defaultValue;

        public PrefToggle(SharedPreferences preferences, String key, boolean defaultValue) {
            super(2);
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public final Object invoke(Object context, Object view) {
            // Reads with the default the switch showed and writes the negation; apply updates
            // memory at once and writes to disk later.
            this.preferences.edit().putBoolean(this.key, !this.preferences.getBoolean(this.key, this.defaultValue)).apply();
            return Unit.INSTANCE;
        }
    }
}
