package app.di;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.LauncherModel;
import dralalio.launcher.R;
import dralalio.launcher.savesystem.LaunchDao;
import dralalio.launcher.util.SwitchCaseException;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The yearly usage statistics behind the new-year recap: owns the NEW_YEAR_STATISTICS alert and
 * says it is due while the tip manager's date window is open, the tip was not shown yet in this
 * stats year, and the system's usage stats hold some foreground use in the recap year. The alert's
 * button opens the settings' recap, which lists the apps topApps gives.
 */
public final class UsageStatsLoader implements FlagProvider {
    private static final String KEY_LAST_TIP_SHOWN_TIME = "dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME";
    /** How many apps the recap lists at most. */
    private static final int TOP_APPS = 5;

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
        return !foregroundTimes(recapBegin(), recapEnd()).isEmpty();
    }

    /** The alert as the settings' recap row shows it (the stats year's title, its icon); its button opens that recap. */
    @Override
    public AlertDialogModel createDialog(SessionEventType type, AlertDialogModel.Builder builder) {
        Context from = builder.context;
        return builder.build(from.getString(R.string.pref_yearly_usage_stats, tipManager.getStatsYear()), null,
                from.getDrawable(R.drawable.ic_rewind_24), null, (dialog, view) -> {
                    from.startActivity(new Intent(from, SettingsActivity.class).putExtra(SettingsActivity.EXTRA_RECAP, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return Unit.INSTANCE;
                });
    }

    /**
     * The recap's apps: each of these apps with foreground time in the recap year, with that time
     * and its launches in the year (the launch table), the most used first; at most TOP_APPS.
     */
    public List<TopAppsData.AppUsage> topApps(List<LauncherModel.AppItem> apps, LaunchDao launches) {
        long begin = recapBegin();
        long end = recapEnd();
        Map<String, Long> times = foregroundTimes(begin, end);
        Map<Long, Integer> counts = launches.countLaunches(begin, end);
        List<TopAppsData.AppUsage> top = new ArrayList<>();
        for (LauncherModel.AppItem item : apps) {
            // Usage is per package: a package with several activities is listed once.
            Long time = times.remove(item.component.getPackageName());
            if (time != null) {
                top.add(new TopAppsData.AppUsage(item.app, counts.getOrDefault(item.app.itemId.id, 0), time));
            }
        }
        top.sort((a, b) -> Long.compare(b.durationMillis, a.durationMillis));
        return top.subList(0, Math.min(TOP_APPS, top.size()));
    }

    /** The recap covers the calendar year of the stats year, up to now. */
    private long recapBegin() {
        return startOf(tipManager.getStatsYear(), Calendar.JANUARY);
    }

    private long recapEnd() {
        return Math.min(startOf(tipManager.getStatsYear() + 1, Calendar.JANUARY), System.currentTimeMillis());
    }

    /** Each package's foreground time between begin and end, for the packages that have some. */
    private Map<String, Long> foregroundTimes(long begin, long end) {
        Map<String, Long> times = new HashMap<>();
        UsageStatsManager manager = context.getSystemService(UsageStatsManager.class);
        if (manager == null) {
            return times;
        }
        // Without usage access the system answers with an empty list, so there is nothing to show.
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
        if (stats == null) {
            return times;
        }
        for (UsageStats entry : stats) {
            if (entry.getTotalTimeInForeground() > 0) {
                times.merge(entry.getPackageName(), entry.getTotalTimeInForeground(), Long::sum);
            }
        }
        return times;
    }

    private static long startOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        CoroutineUtils.startOfDay(calendar);
        return calendar.getTimeInMillis();
    }
}
