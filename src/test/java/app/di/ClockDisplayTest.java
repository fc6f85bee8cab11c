/*
 * Drives ClockDisplay with the default zone pinned to UTC, the locale to US and the system 12/24
 * setting to 24, then checks the text it formats and when it notifies listeners. Every tick the
 * display sends is appended to ticks. Each assertion rebuilds the expected text from the last
 * recorded millis with SimpleDateFormat, so the result never depends on the wall clock. Activity
 * starts and stops reach the display through the ActivityHub built over the same application, and
 * broadcasts are delivered by idling the main looper.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockDisplayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Long> ticks = new ArrayList<>();
    private TimeZone savedZone;
    private Locale savedLocale;
    private ClockDisplay clock;

    @Before
    public void setUp() {
        // The JVM-wide zone and locale are saved before being overwritten so tearDown can restore
        // them; later tests in the same process would otherwise format in UTC and US.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        savedLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        // The listener is added before any activity starts, so the tick from the first start is
        // recorded.
        clock = new ClockDisplay(app, new ClockRegistry(), new ActivityHub(app));
        clock.addListener(ticks::add);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
        // Stops the global Koin context so the next test does not find this one's definitions
        // still registered.
        GlobalContext.INSTANCE.stopKoin();
    }

    private static String at(String pattern, String zone, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        // The long is boxed and formatted as a Number of millis, e.g. 0 with "HH:mm" in UTC gives
        // "00:00".
        return format.format(millis);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the queued broadcast before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTimeInTheDeviceFormatAndFollowsZoneChanges() {
        // The first activity start begins the updates.
        Robolectric.buildActivity(Activity.class).setup();
        // The first start has already sent at least one tick, so the list is not empty here.
        long now = ticks.get(ticks.size() - 1);
        assertEquals(at("HH:mm", "UTC", now), clock.getCurrentTime().toString());

        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        // The 12-hour setting takes effect only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        now = ticks.get(ticks.size() - 1);
        assertEquals(at("h:mm", "UTC", now), clock.getCurrentTime().toString());
        // getCurrentTime drops the AM/PM marker while formatTime keeps it, e.g. 13:05 UTC gives
        // "1:05" and "1:05 PM".
        assertEquals(at("h:mm a", "UTC", now), clock.formatTime(now).toString());

        broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Kolkata"));
        now = ticks.get(ticks.size() - 1);
        // Asia/Kolkata is five and a half hours ahead of UTC: 5 * 3600000 + 1800000 = 19800000 ms.
        assertEquals(5 * 3600_000 + 1800_000, clock.getTimeZoneOffset());
        assertEquals(at("h:mm", "Asia/Kolkata", now), clock.getCurrentTime().toString());
    }

    @Test
    public void ticksReachListenersOnlyWhileAnActivityIsStarted() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        int started = ticks.size();
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(started + 1, ticks.size());

        activity.pause().stop();
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The tick broadcast still arrives after stop, but no listener is called, so the count
        // stays at started + 1.
        assertEquals(started + 1, ticks.size());

        // Starting again tells the listeners at once.
        activity.start();
        assertEquals(started + 2, ticks.size());
    }
}
