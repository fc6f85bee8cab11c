package app.di;

import kotlinx.coroutines.CoroutineScope;

import dralalio.launcher.savesystem.Database;

/**
 * Holds the dependencies passed in by the constructor; the field names do not match their types,
 * so go by the type.
 */
public final class AppComponents {
    public final ShortcutHost api;
    public final Database database;
    public final Analytics analytics;
    public final CoroutineScope logger;
    public final PurchaseDependencies scheduler;

    public AppComponents(ShortcutHost api, Database database
            , Analytics analytics, CoroutineScope logger, PurchaseDependencies scheduler) {
        this.api=api;
        this.database=database;
        this.analytics=analytics;
        this.logger=logger;
        this.scheduler=scheduler;
    }
}
