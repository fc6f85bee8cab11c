package app;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import dralalio.launcher.ui.HomeActivity;

/**
 * The home list's data: the apps its activity's LauncherModel loaded, narrowed to those whose label
 * holds the search query or one of whose keywords starts with it (all of them while the query is empty).
 */
public final class HomeViewModel {
    private final HomeActivity activity;
    private final MutableLiveData<List<LauncherModel.AppItem>> visibleApps = new MutableLiveData<>(Collections.emptyList());
    private List<LauncherModel.AppItem> apps = Collections.emptyList();
    private String query = "";

    public HomeViewModel(HomeActivity activity) {
        this.activity = activity;
    }

    public LiveData<List<LauncherModel.AppItem>> getVisibleApps() {
        return visibleApps;
    }

    /** Loads the apps again through the activity's model. */
    public void reload() {
        apps = activity.launcherModel.loadApps();
        publish();
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
        publish();
    }

    private void publish() {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            visibleApps.setValue(apps);
            return;
        }
        List<LauncherModel.AppItem> matches = new ArrayList<>();
        for (LauncherModel.AppItem app : apps) {
            if (app.label.toLowerCase(Locale.ROOT).contains(needle) || matchesKeyword(app, needle)) {
                matches.add(app);
            }
        }
        visibleApps.setValue(matches);
    }

    /** True when one of the app's keywords starts with the query. */
    private static boolean matchesKeyword(LauncherModel.AppItem app, String needle) {
        for (String keyword : app.keywords) {
            if (keyword.toLowerCase(Locale.ROOT).startsWith(needle)) {
                return true;
            }
        }
        return false;
    }
}
