package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @After
    public void stopKoin() {
        // Each test starts LauncherApplication, and with it Koin, which is global.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void flagsAnswerFromTheDefaults() {
        RemoteConfig config = new RemoteConfigManager();
        // The community rows show unless the flag is explicitly false.
        assertEquals(Boolean.TRUE, RemoteConfig.get("show_rate_button"));
        assertEquals(Boolean.TRUE, RemoteConfig.get("show_contact_via_mail_button"));
        // A purchase missing from history stays refused: the flag is not true.
        assertEquals(Boolean.FALSE, config.getValue("allow_ps_without_history"));
        // Keys without a default read as unset, so the callers' own fallbacks apply.
        assertNull(config.getLong("min_version"));
        assertNull(config.getLong("show_yearly_usage_stats_start_date"));
        assertNull(RemoteConfig.ConfigKeys.getList(config, "blacklisted_versions", null, 2, null));
        assertNull(config.getList("wallpaper_dependent_icon_packs"));
    }

    @Test
    public void registerHandsTheListenerTheValuesInForce() {
        AtomicInteger calls = new AtomicInteger();
        new RemoteConfigManager().register(calls::incrementAndGet);
        assertEquals(1, calls.get());
    }
}
