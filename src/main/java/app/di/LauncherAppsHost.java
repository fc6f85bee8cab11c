/*
 * Wraps LauncherApps and UserManager behind the ShortcutHost and ActivityResolver interfaces:
 * shortcut queries, pinning, starts and activity lists, fanned out over every user profile where
 * no profile is given. Listeners added through the two register methods share one system callback,
 * which is registered lazily with the first listener and dropped by reset, which also forgets all
 * listeners. SystemCallback turns each system package event into ShortcutKeys carrying the
 * profile's serial and a ChangeType, and each shortcut change into a one-key set for the shortcut
 * observers. The Koin definition builds one host and registers a package callback that starts an
 * AppShortcutUpdater for each change.
 */
package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.scope.Scope;

/**
 * The app's ShortcutHost: the system's LauncherApps (activities, shortcuts and their changes, for
 * each user profile) and UserManager (a profile's serial, which the database stores).
 */
public final class LauncherAppsHost implements ShortcutHost, ActivityResolver {
    /**
     * Every query asks for dynamic, manifest and pinned shortcuts together; narrower sets are
     * picked out afterwards, as getPinnedShortcuts does with isPinned.
     */
    private static final int ALL_SHORTCUTS = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
            | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED;

    private final LauncherApps launcherApps;
    private final UserManager userManager;
    /**
     * Copy-on-write lists let SystemCallback iterate a snapshot on the main thread while register
     * or reset change them under the instance lock, without a ConcurrentModificationException.
     */
    private final List<ShortcutCallback> packageCallbacks = new CopyOnWriteArrayList<>();
    private final List<ShortcutObserver> shortcutObservers = new CopyOnWriteArrayList<>();
    private final LauncherApps.Callback systemCallback = new SystemCallback();
    /**
     * Read and written only from the synchronized register and reset methods (listen is called
     * only from them), so the system callback is registered at most once at a time.
     */
    private boolean registered;

    public LauncherAppsHost(Context context) {
        this.launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    /**
     * Koin's definition of the ShortcutHost: one for the app, over the app's context. The packages
     * it reports changed are synced into the App table by AppShortcutUpdater, whose batch the
     * database service (TransactionRunner) writes and announces.
     */
    public static final class Definition implements Function2<Scope, ParametersHolder, ShortcutHost> {
        public static final Definition INSTANCE = new Definition();

        private static <T> T get(Scope scope, Class<T> type) {
            return scope.get(Reflection.getOrCreateKotlinClass(type), null, null);
        }

        @Override
        public ShortcutHost invoke(Scope scope, ParametersHolder params) {
            Context context = get(scope, Context.class);
            LauncherAppsHost host = new LauncherAppsHost(context);
            // Each package change starts a fresh AppShortcutUpdater over the changed keys; its
            // dependencies are fetched from the scope when the change arrives, not when the host
            // is defined.
            host.registerPackageCallback((keys, type) -> {
                ShapeSettings users = get(scope, ShapeSettings.class);
                // The updater gets this same host and the same ShapeSettings instance that the
                // TileEditorProvider receives.
                new AppShortcutUpdater(keys, host, get(scope, CoroutineScope.class), get(scope, TransactionRunner.class),
                        get(scope, Database.class), users,
                        new AppListLoaderProvider(context, get(scope, IconPackManager.class), get(scope, CustomIconStore.class)),
                        new TileEditorProvider(context, host, users)).start();
            });
            // The package callback is registered before Koin hands the host out, so the system
            // callback is already listening when the first caller gets it.
            return host;
        }
    }

    @Override
    public Drawable getShortcutIcon(ShortcutInfo info, int density) {
        return launcherApps.getShortcutIconDrawable(info, density);
    }

    @Override
    public synchronized void registerPackageCallback(ShortcutCallback callback) {
        packageCallbacks.add(callback);
        // Runs under this method's lock, so two first registrations cannot both register the
        // system callback.
        listen();
    }

    @Override
    public synchronized void registerShortcutCallback(ShortcutObserver observer) {
        shortcutObservers.add(observer);
        listen();
    }

    /** The system's callback is registered once, with the first listener; it is called on the main thread. */
    private void listen() {
        if (!registered) {
            // A main-looper Handler makes every SystemCallback method, and so every listener call,
            // run on the main thread.
            launcherApps.registerCallback(systemCallback, new Handler(Looper.getMainLooper()));
            registered = true;
        }
    }

    /** Forgets every listener and stops following the system's changes. */
    @Override
    public synchronized void reset() {
        packageCallbacks.clear();
        shortcutObservers.clear();
        // After reset the flag is false again, so a later register call registers the system
        // callback anew.
        if (registered) {
            launcherApps.unregisterCallback(systemCallback);
            registered = false;
        }
    }

    @Override
    public List<ShortcutEntry> getProfileList() {
        List<ShortcutEntry> profiles = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            // One entry per profile with a null ShortcutInfo: only the user handle is filled in.
            profiles.add(new ShortcutEntry(user, null));
        }
        return profiles;
    }

    @Override
    public Collection<ShortcutEntry> getAllPinnedShortcuts() {
        List<ShortcutEntry> pinned = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            // A profile whose query fails adds nothing, since query returns an empty list then.
            pinned.addAll(getPinnedShortcuts(user));
        }
        return pinned;
    }

    @Override
    public Collection<ShortcutEntry> getAllShortcuts() {
        List<ShortcutEntry> all = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            // No package and no ids: every shortcut of the profile, of all three kinds.
            all.addAll(query(null, null, user));
        }
        return all;
    }

    /**
     * The pinned shortcuts of the profile. They are picked from all its shortcuts: a query for the
     * pinned ones alone also lists, on some systems, the dynamic ones.
     */
    @Override
    public Collection<ShortcutEntry> getPinnedShortcuts(UserHandle user) {
        List<ShortcutEntry> pinned = new ArrayList<>();
        for (ShortcutEntry entry : query(null, null, user)) {
            if (entry.info.isPinned()) {
                pinned.add(entry);
            }
        }
        return pinned;
    }

    @Override
    public Collection<ShortcutEntry> getShortcuts(String packageName, UserHandle user) {
        return query(packageName, null, user);
    }

    @Override
    public ShortcutEntry getShortcutInfo(String packageName, UserHandle user, String id) {
        // A single-id query; the first match, or null when nothing matched or the query failed.
        List<ShortcutEntry> found = query(packageName, Collections.singletonList(id), user);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shortcuts of the profile, of one package and with these ids when given; none when the launcher may not ask. */
    private List<ShortcutEntry> query(String packageName, List<String> ids, UserHandle user) {
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setQueryFlags(ALL_SHORTCUTS);
        if (packageName != null) {
            query.setPackage(packageName);
        }
        if (ids != null) {
            query.setShortcutIds(ids);
        }
        List<ShortcutEntry> entries = new ArrayList<>();
        try {
            // Throws when the launcher lacks shortcut host permission or the profile is locked or
            // stopped; both cases end in the catch and an empty list.
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, user);
            if (shortcuts != null) {
                for (ShortcutInfo info : shortcuts) {
                    entries.add(new ShortcutEntry(user, info));
                }
            }
        } catch (SecurityException | IllegalStateException e) {
            // Only the default launcher may read shortcuts, and only of a running, unlocked profile.
            ErrorReporter.report(e, null);
        }
        return entries;
    }

    @Override
    public void setShortcutsPinned(PackageKey packageKey, String id, boolean pinned) {
        // pinShortcuts replaces the whole pinned set of the package, so the set is rebuilt: every
        // other pinned id of the package, plus id when pinned is true. Example: a and b pinned;
        // (b, false) pins [a]; (c, true) pins [a, b, c].
        List<String> ids = new ArrayList<>();
        for (ShortcutEntry entry : getPinnedShortcuts(packageKey.user)) {
            // getPinnedShortcuts covers every package of the profile, so the package check keeps
            // other packages' pins out of this call.
            if (entry.info.getPackage().equals(packageKey.packageName) && !entry.info.getId().equals(id)) {
                ids.add(entry.info.getId());
            }
        }
        if (pinned) {
            ids.add(id);
        }
        launcherApps.pinShortcuts(packageKey.packageName, ids, packageKey.user);
    }

    @Override
    public IntentSender getSetupIntent(LauncherActivityInfo info) {
        return launcherApps.getShortcutConfigActivityIntent(info);
    }

    @Override
    public void startActivity(ActivityKey key, Rect sourceBounds, Bundle startActivityOptions) {
        // Unlike startShortcutIntent, exceptions from the system are not caught here and reach the
        // caller.
        launcherApps.startMainActivity(key.component, key.user, sourceBounds, startActivityOptions);
    }

    @Override
    public void startShortcut(PackageKey packageKey, String id, Rect sourceBounds, Bundle startActivityOptions) {
        // LauncherApps takes the user last, after the options, unlike this method's PackageKey
        // first.
        launcherApps.startShortcut(packageKey.packageName, id, sourceBounds, startActivityOptions, packageKey.user);
    }

    /**
     * Starts the shortcut of a package, the package named first as in LauncherApps.startShortcut;
     * false when the system could not (the shortcut is gone or disabled, or the launcher may not).
     */
    @Override
    public boolean startShortcutIntent(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
        try {
            startShortcut(new PackageKey(packageName, user), shortcutId, sourceBounds, startActivityOptions);
            return true;
        } catch (ActivityNotFoundException | IllegalStateException | SecurityException e) {
            ErrorReporter.report(e, null);
            return false;
        }
    }

    @Override
    public boolean hasShortcutHostPermission() {
        return launcherApps.hasShortcutHostPermission();
    }

    @Override
    public Collection<LauncherActivityInfo> getActivityList(PackageKey packageKey) {
        return launcherApps.getActivityList(packageKey.packageName, packageKey.user);
    }

    @Override
    public Collection<LauncherActivityInfo> getAllActivities() {
        List<LauncherActivityInfo> all = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            // A null package lists the launcher activities of every package in the profile.
            all.addAll(launcherApps.getActivityList(null, user));
        }
        return all;
    }

    /** The launcher activity the key names, among its package's; null when it is gone. */
    @Override
    public LauncherActivityInfo resolveActivity(ActivityKey key) {
        // Compares full ComponentNames against the package's launcher activities; a disabled or
        // uninstalled activity is simply absent, giving null.
        for (LauncherActivityInfo info : getActivityList(key.packageKey)) {
            if (info.getComponentName().equals(key.component)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public Collection<ShortcutItem> getShortcutConfigs(PackageKey packageKey, IconRenderer iconProvider) {
        List<ShortcutItem> items = new ArrayList<>();
        for (LauncherActivityInfo info : launcherApps.getShortcutConfigActivityList(packageKey.packageName, packageKey.user)) {
            // Each shortcut-config activity becomes a ShortcutItem with its icon rendered now,
            // with no badge or extras passed.
            items.add(new ShortcutItem(info, packageKey, iconProvider.getActivityIcon(info, null, null, false)));
        }
        return items;
    }

    /** Hands the system's package and shortcut changes to the listeners, each package with its profile's serial. */
    private final class SystemCallback extends LauncherApps.Callback {
        private void packagesChanged(String[] packageNames, UserHandle user, ChangeType type) {
            List<ShortcutKey> keys = new ArrayList<>();
            // Every name gets the same profile serial: for ["a", "b"] from a profile with serial
            // 10 the keys are (a, 10) and (b, 10).
            for (String packageName : packageNames) {
                keys.add(new ShortcutKey(packageName, userManager.getSerialNumberForUser(user)));
            }
            // All package callbacks receive the same keys list instance.
            for (ShortcutCallback callback : packageCallbacks) {
                callback.onPackageChanged(keys, type);
            }
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            packagesChanged(new String[]{packageName}, user, ChangeType.ADD);
        }

        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            // A changed package is reported as ADD, the same as an install.
            packagesChanged(new String[]{packageName}, user, ChangeType.ADD);
        }

        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            packagesChanged(new String[]{packageName}, user, ChangeType.REMOVE_DELETE);
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            // The replacing flag is not used; newly available packages are reported as ADD.
            packagesChanged(packageNames, user, ChangeType.ADD);
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            // REMOVE_HIDE, kept apart from the REMOVE_DELETE of an uninstall.
            packagesChanged(packageNames, user, ChangeType.REMOVE_HIDE);
        }

        @Override
        public void onPackagesSuspended(String[] packageNames, UserHandle user) {
            // Suspension is reported as REMOVE_DISABLE; unsuspending maps back to ADD.
            packagesChanged(packageNames, user, ChangeType.REMOVE_DISABLE);
        }

        @Override
        public void onPackagesUnsuspended(String[] packageNames, UserHandle user) {
            packagesChanged(packageNames, user, ChangeType.ADD);
        }

        @Override
        public void onShortcutsChanged(String packageName, List<ShortcutInfo> shortcuts, UserHandle user) {
            // The changed ShortcutInfo list is not passed on: observers get only the package and
            // the profile's serial.
            ShortcutKeySet<ShortcutKey> keys = new ShortcutKeySet<>();
            keys.add(new ShortcutKey(packageName, userManager.getSerialNumberForUser(user)));
            for (ShortcutObserver observer : shortcutObservers) {
                observer.onShortcutsChanged(keys);
            }
        }
    }
}
