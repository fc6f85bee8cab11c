package app.di

import dralalio.launcher.savesystem.LaunchDao

/**
 * Counts a launch of [item]: a row of the Oc table with the time, the item's id and kind and flag
 * 1 (a launch, as the rows carried over from ItemInfoLaunchEntity are). The row the item was
 * tapped on is not stored.
 */
fun trackLaunch(stats: LaunchDao, item: ListItem, source: ViewItem?) {
    stats.record(System.currentTimeMillis(), item.itemId.id, item.itemId.type, 1)
}
