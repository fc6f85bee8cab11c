/*
 * Exercises the static LockScreenService.instance weak reference that other code reads to reach
 * the connected accessibility service. onServiceConnected publishes the instance and onUnbind
 * clears it. Destroying a service clears the field only when it still refers to that service, so a
 * newer connection survives an older one's teardown. tearDown resets the field and stops Koin
 * because both are global.
 */
package dralalio.launcher.lock_screen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    @After
    public void tearDown() {
        LockScreenService.instance = null;
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theConnectedServiceIsReachableUntilItIsUnboundOrDestroyed() {
        // create() runs only onCreate; onServiceConnected is then called by hand, so the instance
        // is published at a point the test chooses.
        ServiceController<LockScreenService> first = Robolectric.buildService(LockScreenService.class).create();
        first.get().onServiceConnected();
        assertSame(first.get(), LockScreenService.instance.get());
        // Turning the service off in the settings unbinds it: the controller then falls back.
        first.get().onUnbind(new Intent());
        assertNull(LockScreenService.instance);

        ServiceController<LockScreenService> second = Robolectric.buildService(LockScreenService.class).create();
        second.get().onServiceConnected();
        // An older instance going away does not clear the newer one.
        first.destroy();
        assertSame(second.get(), LockScreenService.instance.get());
        second.destroy();
        assertNull(LockScreenService.instance);
    }
}
