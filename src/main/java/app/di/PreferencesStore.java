package app.di;

import android.content.SharedPreferences;

/**
 * The preferences store the Koin definitions build in three shapes (PreferencesFactory, its
 * createFromSettings, PreferencesStoreDefinition2); nothing reads it yet, so it keeps what each
 * constructor is given and leaves the other fields null.
 */
public final class PreferencesStore {
    public final SharedPreferences preferences;
    public final SettingsRepository settingsRepository;
    public final LauncherModeProvider listController;
    public final PrefsHost prefsHost;
    public final ServiceTheta environment;
    public final KeyguardState keyguardState;
    public final AnalyticsSource analyticsSource;
    public final AppEnvironment appEnvironment;
    public final UiPrefs uiPrefs;
    public final SettingsStore settingsStore;
    public final LauncherState launcherState;

    private PreferencesStore(SharedPreferences preferences, SettingsRepository settingsRepository, LauncherModeProvider listController,
            PrefsHost prefsHost, ServiceTheta environment, KeyguardState keyguardState, AnalyticsSource analyticsSource,
            AppEnvironment appEnvironment, UiPrefs uiPrefs, SettingsStore settingsStore, LauncherState launcherState) {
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
    }

    public PreferencesStore(SettingsRepository settingsRepository, LauncherModeProvider listController, SharedPreferences preferences,
            PrefsHost prefsHost, ServiceTheta environment) {
        this(preferences, settingsRepository, listController, prefsHost, environment, null, null, null, null, null, null);
    }

    public PreferencesStore(SharedPreferences preferences, KeyguardState keyguardState, AnalyticsSource analyticsSource,
            AppEnvironment appEnvironment, UiPrefs uiPrefs, SettingsStore settingsStore) {
        this(preferences, null, null, null, null, keyguardState, analyticsSource, appEnvironment, uiPrefs, settingsStore, null);
    }

    public PreferencesStore(AppEnvironment appEnvironment, LauncherModeProvider listController, SharedPreferences preferences,
            LauncherState launcherState) {
        this(preferences, null, listController, null, null, null, null, appEnvironment, null, null, launcherState);
    }
}
