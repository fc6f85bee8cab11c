package app;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.di.ListItem;
import app.di.IntentFactory;
import app.di.LauncherShortcut;
import app.di.ResultStyle;
import app.di.SearchContext;
import app.di.SearchCoroutine;
import app.di.SearchResultItem;
import app.di.SearchViewModel;
import app.di.SesameSearch;
import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;
import org.koin.java.KoinJavaComponent;

/**
 * The home list's data: the apps its activity's LauncherModel loaded, all of them while no search runs; while one
 * runs, the rows SearchCoroutine lists for its query.
 */
public final class HomeViewModel {
    private final HomeActivity activity;
    private final MutableLiveData<List<LauncherModel.AppItem>> visibleApps = new MutableLiveData<>(Collections.emptyList());
    private List<LauncherModel.AppItem> apps = Collections.emptyList();
    /** The running search's query; null while no search runs. */
    private String query;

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
        return query == null ? "" : query;
    }

    public boolean isSearching() {
        return query != null;
    }

    /** Searches query (null ends the search); the same query again changes nothing. */
    public void setQuery(String query) {
        if (Objects.equals(query, this.query)) {
            return;
        }
        this.query = query;
        publish();
    }

    private void publish() {
        visibleApps.setValue(query == null ? apps : search(query));
    }

    /**
     * The rows SearchCoroutine lists for query over the apps and the shortcuts pinned to the launcher,
     * in its order; its first row is the query itself, which the search toolbar shows. The count of rows goes to
     * the toolbar's SearchViewModel. With the Sesame app not installed the Sesame search is off.
     */
    @SuppressWarnings("unchecked")
    private List<LauncherModel.AppItem> search(String query) {
        Map<ListItem, LauncherModel.AppItem> rows = new IdentityHashMap<>();
        List<ListItem> appItems = new ArrayList<>();
        List<ListItem> shortcuts = new ArrayList<>();
        for (LauncherModel.AppItem app : apps) {
            rows.put(app.app, app);
            (app.app instanceof LauncherShortcut ? shortcuts : appItems).add(app.app);
        }
        SearchContext.Items items = new SearchContext.Items() {
            @Override
            public Iterable<? extends ListItem> getApps() {
                return appItems;
            }

            @Override
            public Iterable<? extends ListItem> getShortcuts() {
                return shortcuts;
            }

            @Override
            public Iterable<String> getKeywords(ListItem item) {
                return rows.get(item).keywords;
            }
        };
        boolean sesameOff = activity.getPackageManager().getLaunchIntentForPackage(IntentFactory.SESAME_PACKAGE) == null;
        SearchContext context = new SearchContext(activity.getResources().getConfiguration().getLocales().get(0), query,
                () -> items, KoinJavaComponent.get(SesameSearch.class), new ResultStyle(activity.getColor(R.color.sesame_shortcut_foreground_color),
                activity.getColor(R.color.sesame_shortcut_foreground_color), activity.getColor(R.color.grey_600)), sesameOff);
        List<SearchResultItem> results = (List<SearchResultItem>) new SearchCoroutine(context, query, null, null)
                .invoke(LifecycleOwnerKt.getLifecycleScope(activity), null);
        new ViewModelProvider(activity).get(SearchViewModel.class).publish(query, results.size());
        List<LauncherModel.AppItem> shown = new ArrayList<>();
        for (SearchResultItem result : results) {
            ListItem item = result.item;
            if (item != null) {
                LauncherModel.AppItem row = rows.get(item);
                // A Sesame result is not one of the launcher's rows.
                shown.add(row != null ? row : new LauncherModel.AppItem(item.getComponentName(), item.name,
                        item.loadIcon(activity), item, Collections.emptyList()));
            }
        }
        return shown;
    }
}
