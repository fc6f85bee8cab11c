/*
 * A plain holder that takes fifteen collaborators in its constructor and exposes them as public
 * final fields for other code to read. It has no behaviour of its own, and nothing is checked, so
 * any argument passed as null stays null in its field.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds fifteen collaborators, each set once in the constructor.
 */
public final class ActionDispatcher {
    public final ThemeSettings source;
    public final PackageInfoSource packageInfo;
    public final SesameShortcutOpener scheduler;
    public final ThemeService theme;
    public final DialogManager dialogs;
    public final WorkScope workScope;
    public final Context context;
    public final SharedPreferences preferences;
    public final TaskScheduler taskScheduler;
    public final RemoteConfigManager remoteConfig;
    public final AppIndex appIndex;
    public final FeedRepository feeds;
    public final LlmClient purchaseModel;
    public final PackageWatcher packageWatcher;
    public final ItemFactory itemFactory;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this list: for example, workScope is first, remoteConfig fourteenth and taskScheduler last.
     * Each argument is stored unchanged into the field of the same name.
     */
    public ActionDispatcher(
            WorkScope workScope,
            DialogManager dialogs,
            ThemeSettings source,
            PackageInfoSource packageInfo,
            SesameShortcutOpener scheduler,
            ThemeService theme,
            Context context,
            SharedPreferences preferences,
            AppIndex appIndex,
            FeedRepository feeds,
            LlmClient purchaseModel,
            PackageWatcher packageWatcher,
            ItemFactory itemFactory,
            RemoteConfigManager remoteConfig,
            TaskScheduler taskScheduler) {
        this.workScope = workScope;
        this.dialogs = dialogs;
        this.source = source;
        this.packageInfo = packageInfo;
        this.scheduler = scheduler;
        this.theme = theme;
        this.context = context;
        this.preferences = preferences;
        this.appIndex = appIndex;
        this.feeds = feeds;
        this.purchaseModel = purchaseModel;
        this.packageWatcher = packageWatcher;
        this.itemFactory = itemFactory;
        this.remoteConfig = remoteConfig;
        this.taskScheduler = taskScheduler;
    }
}
