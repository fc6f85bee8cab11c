package app.di;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import app.BaseActivity;
import app.LauncherModel;

import de.Maxr1998.modernpreferences.PreferenceScreen;
import dralalio.launcher.savesystem.Database;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * The settings window. It builds the settings tree from SettingsRootScreen and shows one page at a
 * time with a PreferencesScreenController: a row of a sub-screen opens that screen's page over the
 * current one, and back returns to the page it was opened from (or closes the settings on the root).
 * While it is started it takes the dialog manager's normal dialogs, so its rows' sheets show over it.
 */
public class SettingsActivity extends BaseActivity implements PreferenceHost, PreferenceHost.Dispatcher, Navigator {
    /** Koin qualifier of the root settings component. */
    public static final String ROOT_KEY = "KEY_SCREEN_ROOT";
    /** The intent extra that opens the yearly recap over the settings (the recap alert's button). */
    public static final String EXTRA_RECAP = "KEY_USAGE_STATS";

    private FrameLayout container;
    private SettingsComponent root;
    private PreferencesScreenController current;

    @Override
    public DialogPriority priority() {
        return DialogPriority.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // The root component (SettingsRootScreen) is a Koin factory under the root screen's key,
        // so each settings window gets a fresh tree that onDestroy() releases; this window is its
        // Navigator.
        root = KoinJavaComponent.get(SettingsComponent.class, QualifierKt.named(ROOT_KEY), () -> ParametersHolderKt.parametersOf(this));
        PreferenceScreen rootScreen = root.createComponent(this, new PreferenceScreen.Builder(this));
        show(new PreferencesScreenController.PreferenceNode(root, rootScreen, null));
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_RECAP, false)) {
            showYearlyRecap(KoinJavaComponent.get(YearlyTipManager.class));
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!goBack()) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    /** Each component builds its own page controller (the root's shows the logo). */
    private void show(PreferencesScreenController.PreferenceNode node) {
        node.child.onInitialize();
        current = node.child.createPage(this, node);
    }

    /** Returns to the parent page; false when the root page is shown. */
    public boolean goBack() {
        PreferencesScreenController.PreferenceNode parent = current.node.parent;
        if (parent == null) {
            return false;
        }
        current.animateOut();
        show(parent);
        return true;
    }

    /** The page currently shown. */
    public PreferencesScreenController getCurrentPage() {
        return current;
    }

    @Override
    public void dispatch(PreferencesScreenController.PreferenceNode node) {
        // The old page fades out and the opened page is added above it.
        current.animateOut();
        show(node);
    }

    @Override
    public void showYearlyRecap(YearlyTipManager yearlyTipManager) {
        // The year's most used of the apps the launcher lists, with their launches from the launch
        // table; the recap's buttons count the tip as seen.
        List<LauncherModel.AppItem> apps = new LauncherModel(this, KoinJavaComponent.get(IconPackManager.class),
                KoinJavaComponent.get(CustomIconStore.class)).loadApps(true);
        List<TopAppsData.AppUsage> topApps = yearlyTipManager.yearlyStats.topApps(apps, KoinJavaComponent.<Database>get(Database.class).launchDao());
        KoinJavaComponent.<DialogManager>get(DialogManager.class).<ListItem>openSheet(new TopAppsRecapDialog(
                yearlyTipManager.getStatsYear(), new TopAppsData(this, KoinJavaComponent.get(RemoteConfig.class)), this, topApps, yearlyTipManager));
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public PreferenceHost.Dispatcher getDispatcher() {
        return this;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    /** The permission bridge asks through the resumed activity (a setting's location): its answer goes back there. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KoinJavaComponent.<PermissionBridge>get(PermissionBridge.class).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the whole tree: destroy() cascades through the root's children.
        if (root != null) {
            root.destroy();
        }
    }
}
