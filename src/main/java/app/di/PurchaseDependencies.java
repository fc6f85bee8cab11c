/*
 * Bundles the six collaborators that the purchase code needs into one object, so they travel
 * together and are read straight from its final public fields.
 */
package app.di;

import dralalio.launcher.savesystem.Database;

public final class PurchaseDependencies {
    public final PurchaseStore purchaseRepository;
    public final RemoteConfigSource purchaseRemoteConfig;
    public final Database database;
    public final ShortcutHost resources;
    public final ScreenNavigator navigator;
    public final FeatureFlags featureFlags;

    /**
     * Stores each argument exactly as given, and checks none of them for null.
     */
    public PurchaseDependencies(PurchaseStore purchaseRepository, RemoteConfigSource purchaseRemoteConfig, Database database, ShortcutHost resources, ScreenNavigator navigator, FeatureFlags featureFlags) {
        this.purchaseRepository = purchaseRepository;
        this.purchaseRemoteConfig = purchaseRemoteConfig;
        this.database = database;
        this.resources = resources;
        this.navigator = navigator;
        this.featureFlags = featureFlags;
    }
}
