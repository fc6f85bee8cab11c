/*
 * Decides when a yearly usage tip is due from a statistics year beginning August 1, a remote start
 * date and the stored first-start time; markTipShown records the display time and dispatches an
 * event carrying the UsageStatsLoader built around this manager.
 */
package app.di;

import android.content.SharedPreferences;

import java.util.Calendar;

public final class YearlyTipManager {

    public final RemoteConfigManager settings;
    public final SharedPreferences prefs;
    public final AnalyticsSource analytics;
    public final UsageStatsLoader yearlyStats;

    // The statistics year starts on August 1.
    public final int getStatsYear() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        int year = calendar.get(Calendar.YEAR);
        // August 1 of the current calendar year.
        calendar.set(Calendar.MONTH, Calendar.AUGUST);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        CoroutineUtils.startOfDay(calendar);
        // Before August 1 the previous year counts, e.g. March 2024 gives 2023 while September
        // 2024 gives 2024.
        return now < calendar.getTimeInMillis() ? year - 1 : year;
    }

    public final boolean shouldShowTip() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.YEAR, getStatsYear() + 1);
        // January 1 after the stats year began.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        CoroutineUtils.startOfDay(calendar);
        long statsYearEnd = calendar.getTimeInMillis();
        Long startDate = this.settings.getLong("show_yearly_usage_stats_start_date");
        // Requires the first start before that January 1 (now stands in when none is stored) and
        // now past the remote date; a missing date becomes Long.MAX_VALUE, so the result is false.
        return this.prefs.getLong("dralalio.launcher.key.FIRST_START_TIME", now) < statsYearEnd && now > (startDate != null ? startDate.longValue() : Long.MAX_VALUE);
    }

    public final void markTipShown() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", System.currentTimeMillis());
        // apply writes to disk asynchronously, so the timestamp may be persisted after dispatch
        // runs.
        edit.apply();
        this.analytics.dispatch(SessionEventType.NEW_YEAR_STATISTICS, this.yearlyStats);
    }

    public YearlyTipManager(RemoteConfigManager remoteConfigManager, SharedPreferences sharedPreferences, AnalyticsSource analyticsSource, TipDependencies tipDependencies) {
        this.settings = remoteConfigManager;
        this.prefs = sharedPreferences;
        this.analytics = analyticsSource;
        // Assigned last so settings, prefs and analytics are already set when this is passed to
        // the loader.
        this.yearlyStats = new UsageStatsLoader(tipDependencies.context, tipDependencies.prefs, tipDependencies.analytics, this);
    }
}
