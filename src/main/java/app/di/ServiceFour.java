/*
 * Keeps the twelve objects ServiceFourDefinition resolves from the Koin scope, with one public
 * final field per constructor parameter, in the same order. The fields are set once in the
 * constructor and never reassigned, so every reader of an instance sees the bindings that existed
 * when Koin built it.
 */
package app.di;

import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;

/**
 * The settings service Koin builds from twelve services (ServiceFourDefinition); the boot resolves it
 * lazily and no member of it is called yet, so it keeps what it is built from.
 */
public class ServiceFour {
    public final CoroutineScope scope;
    public final SharedPreferences preferences;
    public final RemoteConfigManager remoteConfig;
    public final Analytics analytics;
    public final FeedRepository feedRepository;
    public final DialogManager dialogManager;
    public final ThemeSettings dependencySource;
    public final ScreenFactory screenFactory;
    public final DialogResult.DialogOptions dialogOptions;
    public final ListScreenController listController;
    public final ListStateHolder listState;
    public final SchedulerRef logger;

    /**
     * Takes its arguments by position, in the order ServiceFourDefinition passes them, so adding
     * or moving a parameter means changing that call to match. Each argument is stored as given,
     * with no null check.
     */
    public ServiceFour(CoroutineScope scope, SharedPreferences preferences, RemoteConfigManager remoteConfig, Analytics analytics,
            FeedRepository feedRepository, DialogManager dialogManager, ThemeSettings dependencySource,
            ScreenFactory screenFactory, DialogResult.DialogOptions dialogOptions, ListScreenController listController,
            ListStateHolder listState, SchedulerRef logger) {
        this.scope = scope;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.analytics = analytics;
        this.feedRepository = feedRepository;
        this.dialogManager = dialogManager;
        this.dependencySource = dependencySource;
        this.screenFactory = screenFactory;
        this.dialogOptions = dialogOptions;
        this.listController = listController;
        this.listState = listState;
        this.logger = logger;
    }
}
