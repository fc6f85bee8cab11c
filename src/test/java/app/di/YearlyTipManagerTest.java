/*
 * Drives YearlyTipManager against a stubbed RemoteConfigManager, a test preferences file and
 * Robolectric's shadow UsageStatsManager. manager builds a fresh instance whose only remote value
 * is the yearly-stats start date. firstStart writes the first-start time, and usedInRecapYear adds
 * one usage record a second after January 1 of the stats year. The tests then check shouldShowTip
 * against the date window and the NEW_YEAR_STATISTICS flag against usage and the shown mark. Every
 * manager in a test shares the same preferences, so what one writes, such as the shown time, is
 * read by the next.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class YearlyTipManagerTest {
    /**
     * Milliseconds in one day, used to place the remote start date a day before or after now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("yearly_tip", Context.MODE_PRIVATE);

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The remote start date as a fetched config would hand it over; null means unset. */
    private YearlyTipManager manager(Long startDate) {
        // Only the start-date key gets an answer; every other key returns null, and so does that
        // key when startDate is null.
        RemoteConfigManager remote = new RemoteConfigManager() {
            @Override
            public Long getLong(String key) {
                return "show_yearly_usage_stats_start_date".equals(key) ? startDate : null;
            }
        };
        // The same AnalyticsSource instance is handed both to the manager and to its
        // TipDependencies.
        AnalyticsSource alerts = new AnalyticsSource();
        return new YearlyTipManager(remote, prefs, alerts, new TipDependencies(app, prefs, alerts));
    }

    /**
     * Sets January 1 of year while keeping the current time of day, then passes the calendar to
     * CoroutineUtils.startOfDay before reading its millis.
     */
    private static long januaryFirst(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JANUARY, 1);
        CoroutineUtils.startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    private void firstStart(long time) {
        // commit writes synchronously, so a manager created right after reads the new first-start
        // time.
        prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", time).commit();
    }

    private void usedInRecapYear(YearlyTipManager manager, long foregroundMillis) {
        long begin = januaryFirst(manager.getStatsYear());
        // The record's first and last timestamps fall one and two seconds after January 1 of the
        // stats year under INTERVAL_BEST; only the foreground time varies between tests.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.mail")
                        .setFirstTimeStamp(begin + 1000).setLastTimeStamp(begin + 2000)
                        .setTotalTimeInForeground(foregroundMillis).build());
    }

    private static boolean alertDue(YearlyTipManager manager) {
        // The flag is read straight from the manager's yearlyStats field.
        return manager.yearlyStats.isFlagEnabled(SessionEventType.NEW_YEAR_STATISTICS);
    }

    @Test
    public void tipShowsOnlyInsideTheDateWindow() {
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // The stats year starts on August 1.
        assertEquals(today.get(Calendar.MONTH) >= Calendar.AUGUST ? year : year - 1, manager(null).getStatsYear());
        // A first start 1000 ms after the epoch lies well before any stats year, so only the
        // remote date decides the next three checks.
        firstStart(1000L);
        assertTrue(manager(now - DAY).shouldShowTip());
        // Before the remote start date, or with none set, the tip waits.
        assertFalse(manager(now + DAY).shouldShowTip());
        assertFalse(manager(null).shouldShowTip());
        // A user who first started after the new year that ends the stats year gets no recap.
        firstStart(januaryFirst(manager(null).getStatsYear() + 1) + 1);
        assertFalse(manager(now - DAY).shouldShowTip());
    }

    @Test
    public void alertIsDueOncePerStatsYear() {
        firstStart(1000L);
        // A start date one day ago opens the date window.
        YearlyTipManager manager = manager(System.currentTimeMillis() - DAY);
        usedInRecapYear(manager, 60_000L);
        assertTrue(alertDue(manager));
        // Marking the tip shown clears the flag on this same instance.
        manager.markTipShown();
        assertFalse(alertDue(manager));
        // A fresh manager reads the shown time back from the preferences.
        assertFalse(alertDue(manager(System.currentTimeMillis() - DAY)));
    }

    @Test
    public void alertNeedsForegroundUseInTheRecapYear() {
        firstStart(1000L);
        YearlyTipManager manager = manager(System.currentTimeMillis() - DAY);
        // No usage stats (as without usage access): nothing to recap.
        assertFalse(alertDue(manager));
        // A record with zero foreground time leaves the flag off; the shadow keeps adding records,
        // and the 60 000 ms one added next turns it on.
        usedInRecapYear(manager, 0L);
        assertFalse(alertDue(manager));
        usedInRecapYear(manager, 60_000L);
        assertTrue(alertDue(manager));
    }
}
