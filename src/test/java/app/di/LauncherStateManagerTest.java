/*
 * Tests three behaviours of LauncherStateManager against the Robolectric application: the version
 * block, default-launcher tracking and the first-start prompt rules. Each test builds the manager
 * from a RemoteConfig, a private preferences file and an ActivityHub on the application. Being the
 * default home app is simulated by enabling or disabling the HomeActivity component through the
 * package manager. Activity starts in the application lead to default-launcher notifications, as
 * the listener test shows.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherStateManagerTest {
    private static final long BUILD_TIME = 1662644575049L;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("launcher_state", Context.MODE_PRIVATE);

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Remote values as a fetched config would hand them over; null means the key is unset. */
    private static RemoteConfig remote(Long expirationLength) {
        // Only the expiration-length key has a value; every other key reads as unset.
        return new RemoteConfig() {
            @Override
            public Long getLong(String key) {
                return key.equals("app_version_expiration_length") ? expirationLength : null;
            }
        };
    }

    private LauncherStateManager manager(RemoteConfig config) {
        return new LauncherStateManager(app, config, prefs, new ActivityHub(app));
    }

    private void setHomeEnabled(boolean enabled) {
        // Toggles the HomeActivity component: while it is disabled, no home activity of this app
        // resolves, which is how these tests make the app not the default.
        app.getPackageManager().setComponentEnabledSetting(
                new ComponentName(app, "dralalio.launcher.ui.HomeActivity"),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Test
    public void outdatedBuildIsBlockedFromItsBuildDate() {
        // Milliseconds from the build time to now; a remote span one day shorter than this has
        // already run out.
        long sinceBuild = System.currentTimeMillis() - BUILD_TIME;
        // No remote span: the six-month fallback from the 2022 build date has long passed.
        assertTrue(manager(new RemoteConfigManager()).isVersionBlocked());
        // The span is sinceBuild - DAY, so build time plus span lies one day in the past and the
        // version counts as blocked.
        assertTrue(manager(remote(sinceBuild - DAY)).isVersionBlocked());
    }

    @Test
    public void defaultLauncherIsTrackedWhenTheHomeActivityStarts() {
        setHomeEnabled(false);
        LauncherStateManager manager = manager(new RemoteConfigManager());
        List<Boolean> defaults = new ArrayList<>();
        manager.addListener(new LauncherPromptPolicy.Listener() {
            @Override
            public void onVersionBlockedChanged(boolean blocked) {
            }

            @Override
            public void onDefaultLauncherChanged(boolean isDefault) {
                defaults.add(isDefault);
            }
        });

        // No home activity resolves to this app when the first activity starts.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The first activity start produces exactly one notification, with false.
        assertEquals(Arrays.asList(false), defaults);

        // Made the default home app meanwhile: starting again re-checks at once.
        setHomeEnabled(true);
        // Stopping and starting the same activity triggers a fresh check, which now reports true.
        activity.stop();
        activity.start();
        assertEquals(Arrays.asList(false, true), defaults);
        // refreshDefaultLauncher returns true, but since the value did not change the listener
        // gets no second true.
        assertTrue(manager.refreshDefaultLauncher());
        assertEquals(Arrays.asList(false, true), defaults);
    }

    @Test
    public void promptWaitsForTheFirstStartAndCanBeSuppressed() {
        setHomeEnabled(false);
        LauncherStateManager manager = manager(new RemoteConfigManager());
        // With no first start stored no time has passed yet.
        assertFalse(manager.hasElapsedSince(DAY));
        // Two days back is more than DAY, so hasElapsedSince(DAY) turns true.
        manager.setFirstStartTime(System.currentTimeMillis() - 2 * DAY);
        assertTrue(manager.hasElapsedSince(DAY));

        // The home component is disabled and the prompt is not suppressed, so the app is not
        // reported as default.
        assertFalse(manager.refreshDefaultLauncher());
        manager.setSuppressPrompt(true);
        // The suppress flag lands in the preferences passed to the manager, under this key.
        assertTrue(prefs.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false));
        // A suppressed prompt reports the app as default.
        assertTrue(manager.refreshDefaultLauncher());
    }
}
