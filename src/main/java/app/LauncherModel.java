package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;

import app.di.AppInfoEntry;
import app.di.AppListLoader;
import app.di.AppListLoaderProvider;
import app.di.AppOptionsDialog;
import app.di.AppShortcut;
import app.di.CustomIconStore;
import app.di.ListItem;
import app.di.DataStore;
import app.di.ErrorReporter;
import app.di.FeedList;
import app.di.HiddenDataSource;
import app.di.IconPackManager;
import app.di.IndexInfo;
import app.di.ItemSource;
import app.di.KeywordCollector;
import app.di.LauncherShortcut;
import app.di.GroupsRepository;
import app.di.LauncherItemHost;
import app.di.ShapeSettings;
import app.di.ShortcutHost;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.EntityException;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The installed apps the home screen lists: every other app's launcher activity of each user profile, with its
 * label and icon, sorted by label, less the apps the user hid; and the launch of one of them. An app's icon is the one
 * its row stores: AppListLoader draws it shaped and badged from the custom icon picked for it, else from the selected
 * icon pack, else from the app's own. Each app is an AppShortcut item, built from
 * its row, that launches it and offers its options; the shortcuts pinned to the launcher follow the apps.
 */
public final class LauncherModel implements HiddenDataSource {
    /** One launchable activity. */
    public static final class AppItem {
        public final ComponentName component;
        public final String label;
        public final Drawable icon;
        /** The item a tap opens: the app, or a shortcut pinned to the launcher. */
        public final ListItem app;
        /** What else the search finds it by (ShortcutLabelLambda's keywords: its shortcuts' labels, ...). */
        public final List<String> keywords;

        public AppItem(ComponentName component, String label, Drawable icon, ListItem app, List<String> keywords) {
            this.component = component;
            this.label = label;
            this.icon = icon;
            this.app = app;
            this.keywords = keywords;
        }
    }

    private final Context context;
    private final IconPackManager iconPacks;
    private final CustomIconStore customIcons;

    public LauncherModel(Context context, IconPackManager iconPacks, CustomIconStore customIcons) {
        this.context = context;
        this.iconPacks = iconPacks;
        this.customIcons = customIcons;
    }

    /** The setting that holds the hidden apps' flattened component names. */
    public static final String KEY_HIDDEN_APPS = "dralalio.launcher.key.HIDDEN_APPS";

    public List<AppItem> loadApps() {
        return loadApps(false);
    }

    /** Whether this model has merged every activity of LauncherApps into the App table yet. */
    private boolean synced;

    /**
     * The launchable apps, from the App table's rows; withHidden keeps the hidden ones too (the hidden-apps editor
     * lists them all), without it the shortcuts pinned to the launcher follow the apps. The first load merges what
     * LauncherApps lists into the table (syncRows); from then on AppShortcutUpdater keeps the rows of each package
     * that changes. A row whose activity LauncherApps does not list is not shown.
     */
    public List<AppItem> loadApps(boolean withHidden) {
        if (!synced) {
            syncRows();
            synced = true;
        }
        Set<String> hidden = withHidden ? Collections.emptySet() : hiddenApps();
        ShapeSettings users = KoinJavaComponent.get(ShapeSettings.class);
        ShortcutHost shortcutHost = KoinJavaComponent.get(ShortcutHost.class);
        Database database = KoinJavaComponent.get(Database.class);
        ItemSource items = new ItemSource(context, users, KoinJavaComponent.get(CoroutineScope.class), database);
        KeywordCollector keywords = new KeywordCollector(context, shortcutHost, database, users);
        List<AppItem> apps = new ArrayList<>();
        for (AppShortcut app : items.apps()) {
            LauncherActivityInfo info = shortcutHost.resolveActivity(app.appInfo);
            ComponentName component = app.appInfo.component;
            if (info == null || context.getPackageName().equals(component.getPackageName()) || hidden.contains(component.flattenToString())) {
                continue;
            }
            apps.add(new AppItem(component, app.name, app.loadIcon(context), app, keywords.keywordsOf(app)));
        }
        Collator collator = Collator.getInstance();
        Collections.sort(apps, (a, b) -> collator.compare(a.label, b.label));
        if (!withHidden) {
            orderByUse(apps);
            for (LauncherShortcut shortcut : items.shortcuts()) {
                apps.add(new AppItem(new ComponentName(shortcut.key.packageName, shortcut.getActivityName()), shortcut.name,
                        shortcut.loadIcon(context), shortcut, keywords.keywordsOf(shortcut)));
            }
        }
        return apps;
    }

    /** The Features settings' switches that order the list by the launch table's counts. */
    public static final String KEY_SMART_SORT = "dralalio.launcher.key.SMART_SORT";
    public static final String KEY_MOST_USED = "dralalio.launcher.key.SHOW_MOST_USED_APPS";
    /** The most used apps (feed 6) and the apps kept out of them (feed 7). */
    public static final int FEED_MOST_USED = 6;
    public static final int FEED_MOST_USED_BLACKLIST = 7;
    /** How many of the most used apps stand at the top of the list. */
    private static final int MOST_USED_COUNT = 4;

    /**
     * Orders the apps (by label) by their launches: with smart sort the apps launched most come first, then by label;
     * with the most-used switch the apps launched most, less feed 7's, stand first, as feed 6.
     */
    private void orderByUse(List<AppItem> apps) {
        boolean smartSort = preferences().getBoolean(KEY_SMART_SORT, false);
        boolean mostUsed = preferences().getBoolean(KEY_MOST_USED, false);
        if (!smartSort && !mostUsed) {
            return;
        }
        Map<Long, Integer> counts = KoinJavaComponent.<Database>get(Database.class).launchDao().countLaunches(0, Long.MAX_VALUE);
        List<AppItem> byUse = new ArrayList<>(apps);
        // The sort is stable: apps launched as often keep their label order.
        byUse.sort((a, b) -> Integer.compare(launches(counts, b), launches(counts, a)));
        if (smartSort) {
            apps.clear();
            apps.addAll(byUse);
        }
        if (!mostUsed) {
            return;
        }
        List<ListItem> items = new ArrayList<>();
        for (AppItem app : apps) {
            items.add(app.app);
        }
        GroupsRepository feeds = KoinJavaComponent.get(GroupsRepository.class);
        FeedList blacklist = feeds.getFeed(FEED_MOST_USED_BLACKLIST, items);
        List<AppItem> top = new ArrayList<>();
        List<ListItem> topItems = new ArrayList<>();
        for (AppItem app : byUse) {
            if (top.size() < MOST_USED_COUNT && launches(counts, app) > 0 && !blacklist.items.contains(app.app)) {
                top.add(app);
                topItems.add(app.app);
            }
        }
        feeds.getFeed(FEED_MOST_USED, items).setItems(topItems, false);
        apps.removeAll(top);
        apps.addAll(0, top);
    }

    private static int launches(Map<Long, Integer> counts, AppItem app) {
        return counts.getOrDefault(app.app.itemId.id, 0);
    }

    /**
     * Merges every other app's launcher activity of each user profile into the App table: AppListLoader builds each
     * activity's row, merged with the row stored for it, and the rows of activities gone leave the table.
     */
    private void syncRows() {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        ShapeSettings users = KoinJavaComponent.get(ShapeSettings.class);
        DataStore rows = KoinJavaComponent.<Database>get(Database.class).dataStore();
        AppListLoader loader = new AppListLoaderProvider(context, iconPacks, customIcons).get();
        Map<Pair<String, Long>, Long> picks = customIcons.lastPicks();
        Set<Integer> listed = new HashSet<>();
        for (UserHandle profile : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles()) {
            long user = users.getSerial(profile);
            for (LauncherActivityInfo info : launcherApps.getActivityList(null, profile)) {
                ComponentName component = info.getComponentName();
                // The launcher does not list itself: its own entry would only open this screen.
                if (context.getPackageName().equals(component.getPackageName())) {
                    continue;
                }
                AppInfoEntry existing = rows.findOne(component.getPackageName(), component.getClassName(), user);
                AppInfoEntry row;
                try {
                    row = loader.mergeWithExisting(info, existing, false);
                } catch (EntityException e) {
                    // An activity without a label or an icon gets no row.
                    ErrorReporter.report(e, null);
                    continue;
                }
                // The App table keeps no pick id (shortcutId): the icon picked last for the app is drawn from its pick.
                row.shortcutId = picks.get(new Pair<>(component.getPackageName(), user));
                if (row.shortcutId != null) {
                    loader.loadIcon(info, row);
                }
                // The merged row is a new one (id 0): with the stored row's id it replaces that row.
                if (existing != null) {
                    row.id = existing.id;
                }
                listed.add((int) rows.insertRow(row));
            }
        }
        List<Integer> gone = new ArrayList<>();
        for (IndexInfo stored : rows.getIndexes()) {
            if (!listed.contains(stored.id)) {
                gone.add(stored.id);
            }
        }
        rows.deleteIds(gone);
    }

    /** The icon shape, size or pack changed: the next load draws every row's icon again (syncRows). */
    public void reloadIcons() {
        synced = false;
    }

    /** The hidden apps' flattened component names. */
    public Set<String> hiddenApps() {
        return preferences().getStringSet(KEY_HIDDEN_APPS, Collections.emptySet());
    }

    /** An app is hidden while its component is among the hidden apps. */
    @Override
    public boolean isHidden(ListItem item) {
        return item instanceof AppShortcut && hiddenApps().contains(((AppShortcut) item).appInfo.component.flattenToString());
    }

    /** Hides exactly these apps (flattened component names); the home list follows the setting. */
    public void setHiddenApps(Collection<? extends String> components) {
        preferences().edit().putStringSet(KEY_HIDDEN_APPS, new HashSet<>(components)).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Launches the app tapped in the row view through its item (the home list's rows are not list items). */
    public void launch(AppItem item, View row) {
        item.app.onClick(KoinJavaComponent.get(LauncherItemHost.class), row, null, null);
    }

    /** Shows the options of the app (its info, its uninstall). */
    public void showOptions(AppItem item) {
        AppOptionsDialog.Companion.show(KoinJavaComponent.get(LauncherItemHost.class), item.app, false, 0, null);
    }
}
