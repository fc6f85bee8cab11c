package app.di

import dralalio.launcher.savesystem.LaunchDao

/** The items' use as the launcher counts it: the launches of each item ([usageStats]). */
class UsageRepository(@JvmField val usageStats: LaunchDao)
