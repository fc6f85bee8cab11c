/*
 * Checks that SilentNotificationsSetter, called with a view and a new state, writes that state
 * into the Session's preferences under KEY and overwrites it on the next call.
 */
package app.di;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SilentNotificationsSetterTest {
    @After
    public void stopKoin() {
        // Each test starts LauncherApplication, and with it Koin, which is global.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The full key the setter writes. The test reads it straight from prefs.
     */
    private static final String KEY = "dralalio.launcher.key.BATCH_SILENT_NOTIFICATIONS";

    @Test
    public void switchWritesTheSilentNotificationsFlag() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
        // The Session wraps the test's own preferences file, so the reads below see the setter's
        // writes.
        SilentNotificationsSetter toggle = new SilentNotificationsSetter(new Session(prefs));

        toggle.invoke(new View(context), true);
        // The read defaults to false, so true can only come from the write.
        assertTrue(prefs.getBoolean(KEY, false));
        toggle.invoke(new View(context), false);
        // The read now defaults to true, so false proves the second call overwrote the first.
        assertFalse(prefs.getBoolean(KEY, true));
    }
}
