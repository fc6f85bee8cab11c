package app.di

/** What syncs the purchases into a repository (settingsSync): the purchase cache and the repository. */
interface SettingsSyncHost {
    val purchaseCache: PurchaseCache
    val repository: PurchaseRepository
}
