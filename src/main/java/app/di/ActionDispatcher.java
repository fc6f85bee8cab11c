package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds fifteen collaborators, each set once in the constructor. Several field names do not match
 * their types, so look up wiring by type.
 */
public final class ActionDispatcher {
    public final SingleDependencySource source;
    public final PackageInfoSource packageInfo;
    public final Scheduler labelResolver;
    public final ServiceNu launcher;
    public final DialogManager clock;
    public final WorkScope repository;
    public final Context context;
    public final SharedPreferences preferences;
    public final TaskScheduler scheduler;
    public final RemoteConfigManager binding;
    public final AppIndex appIndex;
    public final ServiceEta shortcutIndex;
    public final LlmClient networkClient;
    public final PackageWatcher packageWatcher;
    public final ItemFactory serviceConnection;

    /**
     * Parameter order differs from field declaration order. Positional callers must follow this
     * signature, not the field list.
     */
    public ActionDispatcher(
            WorkScope repository,
            DialogManager clock,
            SingleDependencySource source,
            PackageInfoSource packageInfo,
            Scheduler labelResolver,
            ServiceNu launcher,
            Context context,
            SharedPreferences preferences,
            AppIndex appIndex,
            ServiceEta shortcutIndex,
            LlmClient networkClient,
            PackageWatcher packageWatcher,
            ItemFactory serviceConnection,
            RemoteConfigManager binding,
            TaskScheduler scheduler) {
        this.repository = repository;
        this.clock = clock;
        this.source = source;
        this.packageInfo = packageInfo;
        this.labelResolver = labelResolver;
        this.launcher = launcher;
        this.context = context;
        this.preferences = preferences;
        this.appIndex = appIndex;
        this.shortcutIndex = shortcutIndex;
        this.networkClient = networkClient;
        this.packageWatcher = packageWatcher;
        this.serviceConnection = serviceConnection;
        this.binding = binding;
        this.scheduler = scheduler;
    }
}
