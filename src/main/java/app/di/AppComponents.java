/*
 * Bundles five dependencies (shortcut host, database, analytics, coroutine scope and purchase
 * dependencies) into one holder whose public fields are final and cannot be reassigned.
 */
package app.di;

import kotlinx.coroutines.CoroutineScope;

import dralalio.launcher.savesystem.Database;

/**
 * Holds the dependencies passed in by the constructor.
 */
public final class AppComponents {
    public final ShortcutHost shortcuts;
    public final Database database;
    public final Analytics analytics;
    public final CoroutineScope scope;
    public final PurchaseDependencies purchases;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public AppComponents(ShortcutHost shortcuts, Database database
            , Analytics analytics, CoroutineScope scope, PurchaseDependencies purchases) {
        this.shortcuts=shortcuts;
        this.database=database;
        this.analytics=analytics;
        this.scope=scope;
        this.purchases=purchases;
    }
}
