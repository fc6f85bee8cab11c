/*
 * Keeps the selected icon pack and each item's custom icon up to date, reacting to session, theme,
 * wallpaper and package events. Custom icon changes run in one transaction on the IO dispatcher:
 * each item either gets a new record inserted or has its records deleted, and the result is then
 * applied to the app row or launcher shortcut. A submission that is not a reset also logs
 * analytics and queues a single delayed upload job. The active pack is reloaded when its package
 * is upgraded, cleared when that package is removed, and reloaded when the wallpaper or dark mode
 * changes and the pack is on the matching remote or default list.
 */
package app.di

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.database.SQLException
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import dralalio.launcher.R
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.util.SwitchCaseException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The custom-icon model: the label of the selected icon pack, the custom icons picked for items
 * (stored, then uploaded by CustomIconUploadWorker), and reloading the pack when its package
 * changes or the wallpaper or the dark mode it depends on changes.
 */
class IconPackViewModel(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val iconPackStore: IconPackManager,
    private val prefs: SharedPreferences,
    private val settingsStore: RemoteConfig,
    private val transactor: TransactionRunner,
    private val appRows: DataStore,
    private val customIconDao: CustomIconDao,
    private val iconRecordDao: CustomIconRepository,
    private val launcherAppsHelper: ShortcutHost,
    private val wallpaperHelper: LlmClient,
    private val appIconUpdaterProvider: AppIconUpdaterProvider,
    private val shortcutIconUpdaterProvider: ShortcutIconUpdaterProvider,
    private val notifier: Analytics,
    private val scheduler: WorkManager,
    dependencySource: ThemeSettings,
    sessionEventSource: SessionRepository,
) : ModelCallbacks(intArrayOf()),
    LlmClient.SessionListener, ThemeSettings.SessionListener {


    /**
     * Listeners are registered before initIconPack runs, so the first check already works with the
     * registered sources.
     */
    init {
        sessionEventSource.addListener(this)
        wallpaperHelper.addListener(this, true)
        dependencySource.addListener(this)
        // Every system wallpaper broadcast goes to the same handler that the wallpaper listener
        // uses.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onWallpaperChanged()
        }, IntentFilter(Intent.ACTION_WALLPAPER_CHANGED))
        initIconPack()
    }

    /**
     * A missing or null preference falls back to the "none" string resource, so the label is never
     * null.
     */
    val iconPackLabel: String
        get() = prefs.getString("dralalio.launcher.key.ICON_PACK_LABEL", null)
            ?: context.getString(R.string.icon_pack_none)

    fun initIconPack() {
        // the "~dots~" pack is dropped when wallpaperHelper reports it unavailable
        if (iconPackStore.iconPackPackage == "~dots~" && !wallpaperHelper.isAvailable()) {
            // Clearing the pack here is re-evaluated on every session event, not only at
            // construction.
            iconPackStore.setIconPack(null)
        }
    }


    override fun onSessionEvent(event: SessionEvent) {
        // Every event re-checks the pack; only the dark background key also runs the dark-mode
        // reload check.
        initIconPack()
        if (event.key == ThemeSettings.KEY_DARK_BACKGROUND) onDarkModeChanged()
    }

    fun onIconSelected(item: ListItem, pack: IconPackEntry) {
        // This is fire-and-forget with reset false, so it logs analytics and schedules the upload
        // job.
        coroutineScope.launch { setCustomIcon(item, pack, false) }
    }

    /**
     * This wraps one item in a single-element set so that it shares the batch path.
     */
    suspend fun setCustomIcon(item: ListItem, pack: IconPackEntry, reset: Boolean) {
        submitCustomIcons(setOf(item to pack), reset)
    }

    suspend fun submitCustomIcons(
        entries: Collection<Pair<ListItem, IconPackEntry?>>,
        reset: Boolean,
    ) {
        // The whole batch, including the transaction and the work scheduling, runs off the main
        // thread.
        withContext(Dispatchers.IO) {
            // The providers are resolved only when an item of the matching kind is reached, so a
            // batch of only shortcuts never builds the app updater.
            val appIconUpdater = lazy { appIconUpdaterProvider.get() }
            val shortcutIconUpdater = lazy { shortcutIconUpdaterProvider.get() }
            // The loaded pack is read once, so every entry in the batch is checked against the
            // same snapshot.
            val loadedIconPack = iconPackStore.loadedIconPack()
            transactor.runInTransaction(
                2,
                ApplyCustomIconsAction(entries, reset, loadedIconPack, appIconUpdater, shortcutIconUpdater),
            )

            // Resets skip the upload entirely; only user-driven changes queue it.
            if (!reset) {
                val requestBuilder = OneTimeWorkRequest.Builder(CustomIconUploadWorker::class.java)
                // Because the unique work uses REPLACE, each new submission restarts the
                // eight-hour wait, so a burst of changes leads to one upload.
                requestBuilder.setInitialDelay(8L, TimeUnit.HOURS)
                val constraintsBuilder = Constraints.Builder()
                // The job waits for an unmetered network with battery and storage not low.
                constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED)
                constraintsBuilder.setRequiresBatteryNotLow(true)
                constraintsBuilder.setRequiresStorageNotLow(true)
                requestBuilder.setConstraints(constraintsBuilder.build())
                // With linear backoff, a retried run waits 5, then 10, then 15 minutes.
                requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES)
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "CustomIconUploadWork.OneTime",
                    ExistingWorkPolicy.REPLACE,
                    requestBuilder.build(),
                )
            }
        }
    }

    /**
     * This is the transaction body: it resolves each item through the transaction, then inserts or
     * deletes its icon record, then applies the new id to the item.
     */
    private inner class ApplyCustomIconsAction(
        private val entries: Collection<Pair<ListItem, IconPackEntry?>>,
        private val reset: Boolean,
        private val loadedIconPack: LoadedIconPack?,
        private val appIconUpdater: Lazy<AppListLoader>,
        private val shortcutIconUpdater: Lazy<ShortcutIconUpdater>,
    ) : Function1<TransactionRunner.Transaction, Unit> {
        override fun invoke(transaction: TransactionRunner.Transaction) {
            // updates each item; a database error of one item is only logged
            for ((entryItem, pack) in entries) {
                // Everything after this uses the item returned by the transaction, not the one
                // that was passed in.
                val item = transaction.getValue(entryItem)
                if (!reset) {
                    notifier.logEvent(if (pack != null) "custom_icon_applied" else "reset_custom_icon")
                }
                try {
                    val iconId = if (pack != null) {
                        buildEntry(item, pack, reset, loadedIconPack)
                    } else {
                        val key = item.key
                        // A null pack deletes the records for this package and user under the
                        // current pack id, and the item then gets a null icon id, which clears it.
                        iconRecordDao.deleteIds(
                            key.packageName,
                            key.user,
                            iconPackStore.getIconPackId(),
                        )
                        null
                    }
                    // A SwitchCaseException from an unexpected item type is not caught here and
                    // ends the whole transaction.
                    applyCustomIcon(item, pack, iconId, transaction, appIconUpdater, shortcutIconUpdater)
                } catch (e: SQLException) {
                    // logged, and the loop goes on so that the other changes are kept
                    Timber.e(e, null)
                }
            }
        }
    }

    private fun applyCustomIcon(
        item: ListItem,
        pack: IconPackEntry?,
        iconId: Long?,
        transaction: TransactionRunner.Transaction,
        appIconUpdater: Lazy<AppListLoader>,
        shortcutIconUpdater: Lazy<ShortcutIconUpdater>,
    ) {
        // App items need a resolvable activity and an existing row; if either is missing, the item
        // is skipped silently.
        if (item is AppShortcut) {
            val updater = appIconUpdater.value
            val activityInfo: LauncherActivityInfo? = launcherAppsHelper.resolveActivity(item.componentKey)
            if (activityInfo != null) {
                // The item id is narrowed to Int to look up the row.
                val app = appRows.getRow(item.itemId.id.toInt())
                if (app != null) {
                    updater.applyIcon(activityInfo, app, pack, iconId)
                    transaction.updateApp(app)
                }
            }
        } else {
            if (item !is LauncherShortcut) {
                // Only app items and launcher shortcuts are supported; any other item type throws.
                throw SwitchCaseException(item)
            }
            val updater = shortcutIconUpdater.value
            val shortcut = customIconDao.getShortcut(item.itemId.id)
            if (shortcut != null) {
                // The id is set before updateIcon, so the updater sees the new value, which is
                // then saved in the transaction.
                shortcut.customIconId = iconId
                updater.updateIcon(shortcut)
                transaction.updateShortcut(shortcut)
            }
        }
    }

    /**
     * This returns the id of the newly inserted record; the entry is built with id 0 and stamped
     * with the current time.
     */
    private fun buildEntry(
        item: ListItem,
        pack: IconPackEntry,
        reset: Boolean,
        loadedIconPack: LoadedIconPack?,
    ): Long {
        val requirement = (pack as? DynamicIconPackEntry)?.requirement
        // bits derived from the entry's requirement
        val requirementFlags = if (requirement != null) {
            val level = requirement.level
            // For example, a strict requirement at level 2 gives 24 | 0x40 | 0x80 = 216, and a
            // non-strict one at level 0 gives 8 | 0x20 | 0x40 | 0x80 = 232.
            var flags = if (requirement.strict) 24 else 8
            if (level == 0) flags = flags or 0x20
            if (level < 3) flags = flags or 0x40
            if (level < 5) flags = flags or 0x80
            flags
        } else {
            0
        }
        // bit 0: reset, bit 2: the loaded icon pack has no icon for the item
        val resetFlag = if (reset) 1 else 0
        // Continuing the example, with no reset and a loaded pack that lacks the item's icon, 232
        // becomes 232 | 4 = 236; with no loaded pack, bit 2 is never set.
        val flags = (if (loadedIconPack != null && !loadedIconPack.hasIcon(item)) resetFlag or 4 else resetFlag) or
            requirementFlags
        // A null requirements string is stored as an empty string.
        val entry = ItemEntry(
            0L,
            item.key,
            (pack as? IconPackIconSource)?.name,
            pack.iconPackName,
            pack.iconName,
            pack.requirements ?: "",
            iconPackStore.getIconPackId(),
            flags,
            System.currentTimeMillis(),
        )
        return iconRecordDao.insertRow(entry)
    }

    /**
     * This is an empty override; the model takes no action here.
     */
    override fun granularity() {}

    /**
     * Icon list changes are ignored; this model reacts only to package changes.
     */
    override fun onIconsChanged(
        change: ShortcutChange,
        oldItems: List<ListItem>,
        newItems: List<ListItem>,
        addedItems: Collection<ListItem>,
        removedItems: Collection<ListItem>,
        onIconPackChanged: Boolean,
    ) {
        /*not handled*/
    }

    override fun onPackagesChanged(
        added: Set<ListItem>,
        updated: Set<ListItem>,
        removed: Set<ListItem>,
    ) {
        // The package is read once and is used by both the update loop and the removal loop.
        val iconPackPackage = iconPackStore.iconPackPackage
        for (item in updated) {
            // Only an updated app whose package is the active icon pack is considered.
            if (item !is AppShortcut || item.packageKey.packageName != iconPackPackage) {
                continue
            }
            // The stored version defaults to 0, and installedVersion maps a null version to 0, so
            // such an app never triggers a reload.
            val prevVersion = iconPackStore.prefs.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0L)
            if (item.installedVersion > prevVersion) {
                iconPackStore.prefs.edit()
                    .putLong("dralalio.launcher.key.ICON_PACK_VERSION", item.installedVersion)
                    .apply()
                iconPackStore.resetIconPack()
            }
            // The loop stops at the first matching package, whether or not its version increased.
            break
        }

        val customIconsToUpdate = ArrayList<Pair<ListItem, IconPackEntry?>>(1)
        removed.forEach { item ->
            if (item is AppShortcut) {
                // Removing the pack's own app clears the selection.
                if (item.packageKey.packageName == iconPackPackage) {
                    iconPackStore.setIconPack(null)
                }
                // items carrying flag 0x20000 are collected
                val shouldRemoveIcons = (item.flags.toLong() and 0x20000L) == 0x20000L
                if (shouldRemoveIcons) {
                    customIconsToUpdate += item to null
                }
            }
        }
        // Each flagged item's custom icon is reset (a null pack clears its records); the submission
        // runs with reset set, so nothing is uploaded and no analytics are logged.
        if (customIconsToUpdate.isNotEmpty()) {
            coroutineScope.launch {
                submitCustomIcons(customIconsToUpdate, true)
            }
        }
    }

    /**
     * If the remote config returns a non-null list, that list replaces these defaults entirely.
     */
    private companion object {
        // used when the remote config has no list of its own
        private val WALLPAPER_DEPENDENT_DEFAULT_PACKAGES = listOf(
            "com.iconcrafter.pix.material.you.iconpack",
            "com.iconcrafter.pix.material.you.dark",
            "iconpack.onsurface.monet",
            "iconpack.onsurface.monet.light",
            "iconpack.onsurface.monet.dark"
        )

        /**
         * One package appears in both lists, so either a wallpaper change or a dark-mode change
         * reloads it.
         */
        private val DARK_THEME_DEPENDENT_DEFAULT_PACKAGES = listOf(
            "com.iconcrafter.pixminimal.iconpack",
            "com.iconcrafter.pix.material.you.dark",
            "com.iconcrafter.pix.material.mono",
            "iconpack.onsurface.monet"
        )
    }

    /** What the icon replacement job works with: this model's stores and the app's graph. */
    val dependencies: IconReplaceJob.Dependencies by lazy {
        // The dependencies are built once, on first access, and cached for the model's lifetime.
        IconReplaceJob.Dependencies(
            KoinProvider.get(), customIconDao, KoinProvider.get(), transactor,
            app.LauncherModel(context, iconPackStore, KoinProvider.get()), iconPackStore.getIconProvider(), iconPackStore,
            IconAssistantSettings(prefs, context, iconPackStore, KoinProvider.get())
        )
    }

    override fun onWallpaperChanged() {
        checkWallpaperDependentPacks()
    }

    /**
     * Reloads the active pack when it depends on the wallpaper.
     */
    private fun checkWallpaperDependentPacks() {
        // The remote key and the default list are independent of the dark-mode ones.
        val wallpaperDependentPacks =
            settingsStore.getList("wallpaper_dependent_icon_packs")
                ?: WALLPAPER_DEPENDENT_DEFAULT_PACKAGES
        val activePack = iconPackStore.getIconPackPackage()

        // If no pack is active, the lookup finds no match and nothing is reloaded.
        if (wallpaperDependentPacks.contains(activePack)) {
            iconPackStore.resetIconPack()
        }
    }

    /**
     * Reloads the active pack when it depends on the dark theme.
     */
    override fun onDarkModeChanged() {
        // The logic is the same as the wallpaper check, but it reads its own remote key and
        // defaults.
        val darkDependentPacks =
            settingsStore.getList("dark_mode_dependent_icon_packs")
                ?: DARK_THEME_DEPENDENT_DEFAULT_PACKAGES
        if (darkDependentPacks.contains(iconPackStore.getIconPackPackage())) {
            iconPackStore.resetIconPack()
        }
    }
}

/** The names the model reads an app item's activity, package and installed version under. */
private val AppShortcut.componentKey: ActivityKey get() = appInfo
private val AppShortcut.packageKey: PackageKey get() = appInfo.packageKey
/**
 * A missing version code counts as 0, which never exceeds the stored version's default of 0.
 */
private val AppShortcut.installedVersion: Long get() = versionCode ?: 0L
