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
        Calendar instance = Calendar.getInstance();
        long timeInMillis = System.currentTimeMillis();
        int year = instance.get(1);
        // Calendar field 2 is MONTH and 7 is zero-based August; field 5 is DAY_OF_MONTH, so this
        // is August 1 of the current calendar year.
        instance.set(2, 7);
        instance.set(5, 1);
        CoroutineUtils.startOfDay(instance);
        // Before that instant the stats year is the previous one, e.g. 2024-05-10 gives 2023.
        return timeInMillis < instance.getTimeInMillis() ? year - 1 : year;
    }

    public final boolean shouldShowTip() {
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        instance.set(1, getStatsYear() + 1);
        // Field 1 is YEAR and 6 is DAY_OF_YEAR, giving January 1 after the stats year began.
        instance.set(6, 1);
        CoroutineUtils.startOfDay(instance);
        long timeInMillis2 = instance.getTimeInMillis();
        Long value = this.settings.getLong("show_yearly_usage_stats_start_date");
        // Users must have first started before that January 1; a missing remote start date becomes
        // Long.MAX_VALUE, so the tip never shows.
        return this.prefs.getLong("dralalio.launcher.key.FIRST_START_TIME", timeInMillis) < timeInMillis2 && timeInMillis > (value != null ? value.longValue() : Long.MAX_VALUE);
    }

    public final void markTipShown() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", System.currentTimeMillis());
        edit.apply();
        this.analytics.dispatch(SessionEventType.NEW_YEAR_STATISTICS, this.yearlyStats);
    }

    public YearlyTipManager(RemoteConfigManager remoteConfigManager, SharedPreferences sharedPreferences, AnalyticsSource analyticsSource, TipDependencies tipDependencies) {
        this.settings = remoteConfigManager;
        this.prefs = sharedPreferences;
        this.analytics = analyticsSource;
        this.yearlyStats = new UsageStatsLoader(tipDependencies.context, tipDependencies.prefs, tipDependencies.analytics, this);
    }
}
