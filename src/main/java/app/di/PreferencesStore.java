/*
 * Holds, as public final fields, whichever services one of four public constructors is given. Each
 * constructor hands its arguments to the private all-field constructor and null for the rest. The
 * SharedPreferences is the one field every constructor fills. listController and appEnvironment
 * are each filled by two constructors, and every other field by only one. Which fields are
 * non-null therefore shows which constructor built the instance.
 */
package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;

/**
 * The preferences store the Koin definitions build in four shapes (PreferencesFactory, its
 * createFromSettings, PreferencesStoreDefinition, PreferencesStoreFactory: the ServiceFifteen the boot
 * asks for); nothing reads it, so it keeps what each constructor is given and leaves the other
 * fields null.
 */
public final class PreferencesStore extends ServiceFifteen {
    /**
     * The only field every constructor sets.
     */
    public final SharedPreferences preferences;
    public final SettingsRepository settingsRepository;
    /**
     * Set by the first and third public constructors, null after the others.
     */
    public final ListScreenController listController;
    public final PrefsHost prefsHost;
    public final ActivityHub environment;
    public final KeyguardState keyguardState;
    public final AnalyticsSource analyticsSource;
    /**
     * Set by the second and third public constructors.
     */
    public final AppEnvironment appEnvironment;
    public final UiPrefs uiPrefs;
    public final SettingsStore settingsStore;
    public final LauncherState launcherState;
    public final StorageScope scope;
    public final Database database;
    public final ItemHolder labels;
    public final Cache cache;
    public final ShapeSettings users;
    public final StorageSource storage;
    public final ShortcutHost shortcuts;
    public final Tracker tracker;

    /**
     * Takes every field in declaration order; the public constructors reach a field only through
     * its position in this list.
     */
    private PreferencesStore(SharedPreferences preferences, SettingsRepository settingsRepository, ListScreenController listController,
            PrefsHost prefsHost, ActivityHub environment, KeyguardState keyguardState, AnalyticsSource analyticsSource,
            AppEnvironment appEnvironment, UiPrefs uiPrefs, SettingsStore settingsStore, LauncherState launcherState,
            StorageScope scope, Database database, ItemHolder labels, Cache cache, ShapeSettings users,
            StorageSource storage, ShortcutHost shortcuts, Tracker tracker) {
        this.preferences = preferences;
        this.settingsRepository = settingsRepository;
        this.listController = listController;
        this.prefsHost = prefsHost;
        this.environment = environment;
        this.keyguardState = keyguardState;
        this.analyticsSource = analyticsSource;
        this.appEnvironment = appEnvironment;
        this.uiPrefs = uiPrefs;
        this.settingsStore = settingsStore;
        this.launcherState = launcherState;
        this.scope = scope;
        this.database = database;
        this.labels = labels;
        this.cache = cache;
        this.users = users;
        this.storage = storage;
        this.shortcuts = shortcuts;
        this.tracker = tracker;
    }

    /**
     * The settings and screen set: preferences come third here, though they come first in the
     * private constructor.
     */
    public PreferencesStore(SettingsRepository settingsRepository, ListScreenController listController, SharedPreferences preferences,
            PrefsHost prefsHost, ActivityHub environment) {
        this(preferences, settingsRepository, listController, prefsHost, environment, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    /**
     * The keyguard, analytics and UI settings set, with preferences first.
     */
    public PreferencesStore(SharedPreferences preferences, KeyguardState keyguardState, AnalyticsSource analyticsSource,
            AppEnvironment appEnvironment, UiPrefs uiPrefs, SettingsStore settingsStore) {
        this(preferences, null, null, null, null, keyguardState, analyticsSource, appEnvironment, uiPrefs, settingsStore, null,
                null, null, null, null, null, null, null, null);
    }

    /**
     * The launcher-state set; it shares listController with the first constructor and
     * appEnvironment with the second.
     */
    public PreferencesStore(AppEnvironment appEnvironment, ListScreenController listController, SharedPreferences preferences,
            LauncherState launcherState) {
        this(preferences, null, listController, null, null, null, null, appEnvironment, null, null, launcherState,
                null, null, null, null, null, null, null, null);
    }

    /**
     * The storage set: the last eight fields, with preferences second here.
     */
    public PreferencesStore(StorageScope scope, SharedPreferences preferences, Database database, ItemHolder labels,
            Cache cache, ShapeSettings users, StorageSource storage, ShortcutHost shortcuts, Tracker tracker) {
        this(preferences, null, null, null, null, null, null, null, null, null, null,
                scope, database, labels, cache, users, storage, shortcuts, tracker);
    }
}
