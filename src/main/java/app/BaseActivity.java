package app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launcher's activities: an AppCompat activity, so the app's Material 3 (AppCompat)
 * theme applies to it. FakeActivity, the stand-in HOME activity that HomeLauncher enables to bring
 * back the "choose home app" picker, takes all its behaviour from here.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
