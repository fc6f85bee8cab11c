package dralalio.launcher.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import dralalio.launcher.core.startup.DebuggingInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void startsKoinWithTheAppContextAfterTheStartupInitializer() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LauncherApplication);
        // Robolectric installs no manifest providers by itself: start the manifest's startup provider
        // as the system does, which runs DebuggingInitializer from its meta-data. The test install is
        // not debuggable, so no StrictMode policy is set.
        Robolectric.setupContentProvider(InitializationProvider.class, "dralalio.launcher.androidx-startup");
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(DebuggingInitializer.class));
        assertFalse(LauncherApplication.isDebuggable());
        assertNotNull(GlobalContext.INSTANCE.get().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
