package dralalio.launcher.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.OnApplyWindowInsetsListener;

import app.BaseActivity;

/**
 * Base of the launcher's screen activities: the subclass names its layout and content root, takes
 * the window insets, and is handed every back press. A home screen is never left by back, so a
 * press the subclass does not use is dropped rather than finishing the activity.
 */
public abstract class LauncherActivity extends BaseActivity implements OnApplyWindowInsetsListener {

    /** The layout resource the activity shows. */
    public abstract int getLayoutId();

    /** The view that receives the window insets. */
    public abstract ViewGroup getContentRoot();

    /** Handles a back press; true when it closed or reset something. */
    public abstract boolean handleBackPress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }
}
