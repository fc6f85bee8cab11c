package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeSettingsTest {
    @After
    public void stopKoin() {
        // Each test starts LauncherApplication, and with it Koin, which is global.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void profilesAnswerFromTheUserManager() {
        Context context = RuntimeEnvironment.getApplication();
        UserHandle work = UserHandle.getUserHandleForUid(10 * 100000);
        long serial = shadowOf(context.getSystemService(UserManager.class)).addUserProfile(work);
        ShapeSettings settings = new ShapeSettings(context, context.getSharedPreferences("shape", 0));

        // A stored serial turns back into its profile and the profile into its serial.
        assertEquals(work, settings.getUserForSerial(serial));
        assertEquals(serial, settings.getSerialForUser(work));
        // A serial whose profile is gone answers null, so its rows get removed.
        assertNull(settings.getUserForSerial(serial + 1000));
        // Only the work profile's icons get a badge; neither is a private space.
        assertTrue(settings.isMainUser(Process.myUserHandle()));
        assertFalse(settings.isMainUser(work));
        assertFalse(settings.getUserState().isPrivate(work));
    }
}
