package app.di;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.util.SwitchCaseException;

import java.util.Calendar;
import java.util.List;

/**
 * The yearly usage statistics behind the new-year recap: owns the NEW_YEAR_STATISTICS alert and
 * says it is due while the tip manager's date window is open, the tip was not shown yet in this
 * stats year, and the system's usage stats hold some foreground use in the recap year.
 */
public final class UsageStatsLoader implements FlagProvider {
    private static final String KEY_LAST_TIP_SHOWN_TIME = "dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME";

    public final Context context;
    public final SharedPreferences prefs;
    public final AnalyticsSource analytics;
    public final YearlyTipManager tipManager;

    public UsageStatsLoader(Context context, SharedPreferences prefs, AnalyticsSource analytics, YearlyTipManager tipManager) {
        this.context = context;
        this.prefs = prefs;
        this.analytics = analytics;
        this.tipManager = tipManager;
        // Checking at construction raises the alert at start when the recap is already due.
        analytics.subscribe(SessionEventType.NEW_YEAR_STATISTICS, this);
    }

    @Override
    public boolean isFlagEnabled(SessionEventType type) {
        if (type != SessionEventType.NEW_YEAR_STATISTICS) {
            throw new SwitchCaseException(type);
        }
        if (!tipManager.shouldShowTip()) {
            return false;
        }
        int statsYear = tipManager.getStatsYear();
        // Once per stats year: a tip shown since this stats year began (August 1) is not shown
        // again until the next one.
        if (prefs.getLong(KEY_LAST_TIP_SHOWN_TIME, 0L) >= startOf(statsYear, Calendar.AUGUST)) {
            return false;
        }
        // The recap covers the calendar year of the stats year, up to now.
        long begin = startOf(statsYear, Calendar.JANUARY);
        long end = Math.min(startOf(statsYear + 1, Calendar.JANUARY), System.currentTimeMillis());
        return hasForegroundUse(begin, end);
    }

    private boolean hasForegroundUse(long begin, long end) {
        UsageStatsManager manager = context.getSystemService(UsageStatsManager.class);
        if (manager == null) {
            return false;
        }
        // Without usage access the system answers with an empty list, so there is nothing to show.
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
        if (stats == null) {
            return false;
        }
        for (UsageStats entry : stats) {
            if (entry.getTotalTimeInForeground() > 0) {
                return true;
            }
        }
        return false;
    }

    private static long startOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        CoroutineUtils.startOfDay(calendar);
        return calendar.getTimeInMillis();
    }
}
