/*
 * Syncs the host's purchase cache against its repository.
 */
package app.di

internal suspend fun SettingsSyncHost.settingsSync() {
  purchaseCache.sync(repository)
}
