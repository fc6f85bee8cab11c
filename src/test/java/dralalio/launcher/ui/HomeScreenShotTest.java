/*
 * Renders the home screen under Robolectric, with native graphics at a fixed 360x640dp xhdpi size,
 * after registering four launcher apps, and saves the activity's decor view as the shot named
 * home. Each app is registered as a component whose activity is its package name plus
 * .MainActivity, so the entries differ by package. After the test the global Koin context is
 * stopped, so the next test can start its own.
 */
package dralalio.launcher.ui;

import android.content.ComponentName;
import android.os.Looper;

import app.di.ShotsKt;
import app.di.TestAppsKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app as Android starts it (LauncherApplication, then HomeActivity)
 * with a few apps installed, drawn to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenShotTest {
    @After
    public void stop() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static void install(String packageName, String label) {
        TestAppsKt.installLauncherApp(new ComponentName(packageName, packageName + ".MainActivity"), label);
    }

    @Test
    public void shot() {
        install("com.example.calendar", "Calendar");
        install("com.example.camera", "Camera");
        install("com.example.mail", "Mail");
        install("com.example.music", "Music");
        // setup() creates, starts and resumes the activity, so the launcher list is built before
        // the capture.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs everything queued on the main looper during setup, so posted view updates are
        // applied before the capture.
        shadowOf(Looper.getMainLooper()).idle();
        ShotsKt.saveShot("home", activity.getWindow().getDecorView());
    }
}
