package dralalio.launcher.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import app.di.LauncherKoin;
import app.di.ListScreenController;
import app.di.NavigatorRef;
import app.di.Navigator;
import app.di.PreferencesStore;
import app.di.LauncherItemHost;
import app.di.ServiceFifteen;
import app.di.DialogManager;
import dralalio.launcher.core.startup.DebuggingInitializer;
import dralalio.launcher.dialog.DialogManagerImpl;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.parameter.ParametersHolderKt;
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

    @Test
    public void everyBindingOfTheGraphResolves() {
        // BindingRegistrar's module is loaded at start; each of its types must be creatable from the
        // others (a missing or mistyped dependency throws here).
        Koin koin = GlobalContext.INSTANCE.get();
        int resolved = 0;
        // The settings root (under its qualifier) takes its Navigator, the SettingsActivity, as a parameter.
        Navigator navigator = yearlyTipManager -> { };
        for (InstanceFactory<?> factory : koin.getInstanceRegistry().getInstances().values()) {
            assertNotNull(koin.get(factory.getBeanDefinition().getPrimaryType(), factory.getBeanDefinition().getQualifier(),
                () -> ParametersHolderKt.parametersOf(navigator)));
            resolved++;
        }
        assertTrue(resolved >= 30);
        assertTrue(koin.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DialogManager.class), null, null) instanceof DialogManagerImpl);
        // The list controller's navigator is NavigatorRefDefinition's, whose group-state broadcaster is
        // registered with the graph's groups; the boot's ServiceFifteen is PreferencesStoreFactory's store.
        ListScreenController list = koin.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ListScreenController.class), null, null);
        assertSame(koin.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NavigatorRef.class), null, null), list.navigator);
        assertTrue(list.pager.listeners.contains(list.navigator.getGroupStates()));
        assertTrue(koin.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ServiceFifteen.class), null, null) instanceof PreferencesStore);
    }

    @Test
    public void bootLoadsTheBootStateAndRunsTheVersionCheck() throws Exception {
        LauncherKoin.LauncherDependencies boot = ((LauncherApplication) RuntimeEnvironment.getApplication()).launcherKoin.getDependencies();
        LauncherItemHost.State state = BuildersKt.<LauncherItemHost.State>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> boot.createBootState(cont));
        // A fresh install stores no boot state (0): the flag is true.
        assertTrue(state.flag.getBootState());
        // The build's expiry span has passed, so the launcher state made at boot blocks it.
        assertTrue(state.state.isVersionBlocked());
        SharedPreferences prefs = state.prefs;
        prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        assertFalse(LauncherKoin.Companion.checkBootState(prefs));
        prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 2).commit();
        try {
            LauncherKoin.Companion.checkBootState(prefs);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
