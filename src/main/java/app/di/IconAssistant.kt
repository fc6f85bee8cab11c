package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.util.ServerCannotBeReachedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Coordinates icon pack switching, icon replacement and the icon assistant dialogs.
 */
class IconAssistant(
    val viewModel: IconPackViewModel,
    val context: Context,
    val iconPackManager: IconPackManager,
    val shortcutRepository: DialogManager,
    val shapeSettings: ShapeSettings,
    val keyguardState: KeyguardState,
    val featureManager: FeatureManager,
    val serviceOne: TransactionRunner,
    val pagerRef: GroupsRepository,
    val assistantConfig: AssistantConfig,
    @JvmField val scope: IconRequestQueue,
    val settings: IconAssistantSettings,
    val prefs: SharedPreferences,
    val assistantState: AssistantState,
    val retryPolicy: RetryPolicy,
    val authSource: AuthSource,
) {
    val packageManager: PackageManager = context.packageManager
    val iconProvider: IconRenderer = iconPackManager.getIconProvider()

    /** The scope the assistant's offers run in (ConnectionRouteHandler starts OfferSetupCoroutine in it). */
    @JvmField
    val offerScope: CoroutineScope = scope

    /** Loads a pack's resources by its package, for the offer of a pack picked for an item. */
    @JvmField
    val packResourceLoader = PackResourceLoader(iconPackManager::getPackResources)

    /** Asks the user to confirm; only counts as confirmed while the keyguard state is enabled. */
    suspend fun askConfirmation(): Boolean {
        val decision = shortcutRepository.awaitDialog(
            completion = ConfirmDialog(this)
        )
        // Anything but an explicit POSITIVE, including a dismissed dialog, is a refusal.
        if (decision != DialogInterface.POSITIVE) return false
        // Even a positive answer does not count while the keyguard state is disabled.
        if (!keyguardState.isEnabled()) return false
        return true
    }

    /** Creates the task that loads the icon for the given package. */
    fun loadIconAsync(
        packageName: String,
    ): suspend CoroutineScope.() -> Any? = AsyncIconTask(this, packageName, null)

    /** Applies an icon from the chosen pack to the item, or hands the choice to the host when nothing was found. */
    suspend fun applyIconPack(
        host: ListScreenController,
        item: ListItem,
        packName: String,
        pack: PackResources,
        dialog: DialogScope
    ) {
        // When the chosen entry belongs to the pack itself there is no icon to look up, so the
        // choice goes straight to the host.
        val iconEntry = if (pack.packageName == packName) {
            null
        } else {
            withContext(Dispatchers.IO, FindPackIconTask(this, item, pack, null))
        }
        // A null result, from the lookup or the branch above, means no matching icon; the host
        // then handles the choice instead of the apply dialog.
        if (iconEntry == null) {
            host.onIconPackChosen(item, pack)
            return
        }
        val drawable = withContext(Dispatchers.IO, LoadPackIconTask(iconEntry, iconPackManager, null))
        shortcutRepository.show(
            builder = ApplyIconDialog(dialog, this, pack, item, drawable, iconEntry, host)
        )
    }

    fun asyncIconLoader(
        positionIndex: Int
    ): suspend CoroutineScope.() -> Any? = AsyncIconAtTask(positionIndex, this, null)


    /** Loads the icon pack, asks the user to confirm it and switches to it. */
    suspend fun selectIconPack(host: ListScreenController, packageName: String, screen: Screen): Boolean {
        // A missing pack yields null so the error toast below is shown; otherwise the pack and its
        // launcher icon are returned together.
        val loaded = withContext(Dispatchers.Default) {
            val pack = iconPackManager.getIconPackInfo(packageName, packageManager)
            if (pack == null) {
                null
            } else {
                val drawable = loadPackIcon(screen.requireContext(), packageName)
                Pair(pack, drawable)
            }
        }
        if (loaded == null) {
            val context = screen.requireContext()
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            return false
        }
        val (pack, icon) = loaded
        val decision = shortcutRepository.awaitDialog(
            owner = screen.dialogOwner(),
            completion = SwitchIconPackDialog(pack, icon)
        )
        // Only an explicit POSITIVE switches the pack; any other answer leaves it unchanged and
        // returns false.
        if (decision != DialogInterface.POSITIVE) return false
        return switchIconPack(host, pack)
    }

    suspend fun showIconPackPicker(host: ListScreenController, item: ListItem) {
        val packs = withContext(Dispatchers.Default, LoadIconPacksTask(iconPackManager, null))
        val list = ArrayList(packs)
        val currentPack = iconPackManager.getIconPackPackage()
        shortcutRepository.showSheet(IconPackPickerSheet(item, this, currentPack, list, host))
    }

    fun showReplaceIconsPage(host: ListScreenController) {
        host.navigateTo(
            ReplaceIconsPage(this, assistantState.settings, assistantState.customIcons, assistantState.iconPackManager, assistantState.scope)
        )
    }

    /** Lets the user pick what to do with items that have no icon; returns null if nothing was picked. */
    suspend fun askMissingIconsAction(items: Collection<ListItem>): MissingIconsAction? {
        // Callers must filter out the empty case; the sheet is never shown for zero items.
        require(items.isNotEmpty())
        val size = items.size
        val results = shortcutRepository.awaitSheet(MissingIconsSheet(size, this))
        // The sheet allows at most one choice; no selection maps to null.
        require(results.size <= 1)
        return if (results.size == 1) results.first() else null
    }

    fun showIconAssistantSheet(host: ListScreenController) {
        shortcutRepository.showSheet { builder ->
            builder.setTitle(R.string.icon_assistant)
            builder.addSubtitle(R.string.icon_assistant_feature_list_title)
            val palette = GradientColorGenerator(3)
            builder.addSpace()
            builder.addItem(
                id = 0,
                titleRes = R.string.icon_assistant_feature_auto_restore_title,
                summaryRes = R.string.icon_assistant_feature_auto_restore_summary,
                icon = builder.tintedIcon(R.drawable.ic_history_rounded_24, palette, 0),
                clickable = false
            )
            builder.addItem(
                id = 1,
                titleRes = R.string.icon_assistant_feature_suggestions_title,
                summaryRes = R.string.icon_assistant_feature_suggestions_summary,
                icon = builder.tintedIcon(R.drawable.ic_flash, palette, 1),
                clickable = false
            )
            builder.addItem(
                id = 2,
                title = formatResources(
                    builder.context,
                    R.string.concatenation_colon,
                    R.string.coming_soon,
                    R.string.icon_assistant_feature_auto_apply_title
                ),
                summaryRes = R.string.icon_assistant_feature_auto_apply_summary,
                icon = builder.tintedIcon(R.drawable.ic_magic, palette, 2),
                clickable = false
            )
            val enabled = settings.isEnabled
            val keyguard = keyguardState
            val features = featureManager
            val onDisable = DisableAssistantAction(this)
            val onEnable = EnableAssistantAction(this, host)
            builder.addSpace()
            // With the keyguard state enabled both toggle buttons are shown; otherwise a promotion
            // is shown and only one secondary button, whose label and action depend on whether the
            // assistant is currently enabled.
            if (keyguard.isEnabled()) {
                builder.addToggleButtons(enabled, onDisable, onEnable)
            } else {
                builder.addSpace()
                val promotion = features.getPromotion(false, PromoAnchor.FEATURE_PREVIEW)
                builder.addPromotion(promotion.headline, promotion.body, PromotionClickAction(promotion))
                builder.addSecondaryButton(
                    if (enabled) R.string.button_disable else R.string.button_keep_disabled,
                    SecondaryButtonAction(enabled, onEnable, onDisable)
                )
            }
        }
    }

    /** The assistant's sheet, where a tile sheet's offer (TileSheetAdapter's pen tile) leads. */
    fun showAssistantScreen(host: ListScreenController) = showIconAssistantSheet(host)

    /** Offers restoring icons when there is something to restore, otherwise opens the icon pack picker. */
    suspend fun changeAppIcon(item: ListItem, host: ListScreenController) {
        val state = withContext(Dispatchers.IO, CheckIconStateTask(this, null))
        // Restorable icons take priority over the pack picker; the picker is only opened when the
        // check returns something else.
        if (state is RestorableIcons) {
            val page = RestoreIconsPage(
                item, state, this, host,
                assistantConfig.customIcons, assistantConfig.iconPackManager, assistantConfig.viewModel, assistantConfig.dialogHost,
                assistantConfig.scope, assistantConfig.analytics
            )
            shortcutRepository.showPage(page, null)
            return
        }
        showIconPackPicker(host, item)
    }

    /** Runs the icon replacement job in the given mode; returns whether it succeeded. */
    suspend fun runIconReplacement(host: ListScreenController, mode: IconReplaceJob.Mode): Boolean {
        val autoReplaceMode = IconReplaceJob.Mode.IA_AUTO_REPLACE_AND_RESTORE
        val progressDialog = Ref.ObjectRef<DialogScope>()
        shortcutRepository.show(builder = ReplaceProgressDialog(mode, this, progressDialog))
        val success = try {
            val deps = viewModel.dependencies
            val count = IconReplaceJob(
                mode, viewModel, deps.database, deps.iconDao, deps.shapeSettings, deps.serviceOne,
                deps.appCatalog, deps.iconRenderer, deps.iconPackManager, deps.settings
            ).run()
            // Only the auto-replace mode with at least one replaced icon asks the user about the
            // result; every other mode, or a count of zero, counts as success straight away.
            if (mode != autoReplaceMode || count == 0) {
                true
            } else {
                val decision = shortcutRepository.awaitDialog(
                    completion = ReplacedIconsDialog(this, count, host)
                )
                // Anything but an explicit NEGATIVE, including a dismissed dialog, is treated as
                // success.
                decision != DialogInterface.NEGATIVE
            }
        } catch (e: ServerCannotBeReachedException) {
            // An unreachable server is reported to the user and counts as failure rather than
            // propagating.
            retryPolicy.showError(shortcutRepository, "Couldn't Auto-replace icons")
            false
        }
        // The progress dialog is closed on both the success and the unreachable-server path; the
        // handle is only set once the dialog has been shown, so it may still be null here.
        progressDialog.element?.let { shortcutRepository.closeDialog(it, false) }
        // Auto-replace mode never goes on to the missing-icons prompt, and neither does a failed
        // run.
        if (!success || mode == autoReplaceMode) return success
        val missing = settings.loadIcons(false)
        // askMissingIconsAction requires a non-empty collection, so an empty result must return
        // before it.
        if (missing.isEmpty()) return success
        // USE_DEFAULT_ICONS and a null choice both fall through to the empty branch and leave the
        // icons as they are.
        when (askMissingIconsAction(missing)) {
            MissingIconsAction.REPLACE_MANUALLY -> showReplaceIconsPage(host)
            MissingIconsAction.ENABLE_ICON_ASSISTANT -> showIconAssistantSheet(host)
            else -> {}
        }
        return success
    }

    /** Loads the launcher icon of an icon pack, shaped like the other icons. */
    fun loadPackIcon(context: Context, packageName: String): Drawable? {
        // "~dots~" is a built-in pack with no installed package, so its icon comes from resources;
        // the base icon is inset to 0.7222222 of the size and tinted white.
        val drawable: Drawable? = if (packageName == "~dots~") {
            val base = ContextCompat.getDrawable(this.context, R.drawable.ic_dots_icon_pack)
            val tint = ContextCompat.getColor(context, R.color.white)
            LegacyIconWrapper(context, base, 0, tint, 0.7222222f, 4)
        } else {
            try {
                packageManager.getApplicationIcon(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        // Only a non-null icon is passed to the shaping step, so callers must handle null.
        if (drawable == null) return null
        return iconProvider.wrapForUser(drawable, shapeSettings.getUser(), true)
    }

    /** Lets the user pick what to do with custom icons; returns null if nothing was picked. */
    suspend fun askCustomIconsAction(items: Collection<ListItem>): CustomIconsAction? {
        require(items.isNotEmpty())
        val results = shortcutRepository.awaitSheet(CustomIconsSheet(items))
        // At most one choice is allowed; no selection maps to null, which switchIconPack treats as
        // cancel.
        require(results.size <= 1)
        return if (results.size == 1) results.first() else null
    }

    /** Switches to the given icon pack and refreshes the icons in the matching mode. */
    suspend fun switchIconPack(host: ListScreenController, pack: IconPackInfo?): Boolean {
        var mode = IconReplaceJob.Mode.IA_AUTO_RESTORE
        val enabled = settings.isEnabled
        val customIcons = withContext(Dispatchers.Default, LoadCustomIconsTask(settings, null))
        // With the assistant enabled the user is never asked about custom icons; the mode stays
        // IA_AUTO_RESTORE unless the pack and settings both allow auto-replace.
        if (enabled) {
            if (pack != null && pack.supportsAutoReplace && settings.isAutoReplaceEnabled()) {
                mode = IconReplaceJob.Mode.IA_AUTO_REPLACE_AND_RESTORE
            }
        } else if (customIcons.isEmpty()) {
            mode = IconReplaceJob.Mode.RESET_ALL_CUSTOM_ICONS
        } else {
            mode = when (askCustomIconsAction(customIcons)) {
                // A dismissed sheet aborts before setIconPack, so the current pack stays
                // unchanged.
                null -> return false
                CustomIconsAction.RESET -> IconReplaceJob.Mode.RESET_ALL_CUSTOM_ICONS
                CustomIconsAction.KEEP -> IconReplaceJob.Mode.ONLY_REFRESH
                CustomIconsAction.ENABLE_ICON_ASSISTANT -> {
                    showIconAssistantSheet(host)
                    // Choosing to enable the assistant also leaves the pack unchanged; the switch
                    // has to be started again after the sheet.
                    return false
                }
            }
        }
        // The pack is set before the replacement job runs, since the job reads the current pack
        // through the icon pack manager.
        iconPackManager.setIconPack(pack, false)
        return runIconReplacement(host, mode)
    }

    /** Shows the icon pack list; a stored pack that is no longer installed gets cleared first. */
    suspend fun showIconPackList(host: ListScreenController) {
        val packs = withContext(Dispatchers.Default, LoadIconPacksTask(iconPackManager, packageManager))
        val list = ArrayList(packs)
        val replacedCount = settings.loadIcons(true).size
        // The package is held in a Ref so the sheet sees it cleared when the stored pack is no
        // longer among the loaded packs.
        val currentPackage = Ref.ObjectRef<String?>()
        currentPackage.element = iconPackManager.getIconPackPackage()
        val currentPack = list.firstOrNull { it.packageName == currentPackage.element }
        // A stored package that matches no loaded pack is reset to null both in the manager and in
        // the value handed to the sheet.
        if (currentPack == null && currentPackage.element != null) {
            iconPackManager.setIconPack(null)
            currentPackage.element = null
        }
        // The sheet hands back the checked row when it closes: the pack in use unless another was
        // tapped. Another pack is confirmed and switched to as an applied pack is; "none" clears it.
        val picked = shortcutRepository.awaitSheet(IconPackListSheet(currentPackage, list, replacedCount))
            .firstOrNull() ?: return
        if (picked == (currentPackage.element ?: IconPackListSheet.NONE)) return
        if (picked == IconPackListSheet.NONE) {
            iconPackManager.setIconPack(null)
        } else {
            selectIconPack(host, picked, SettingsScreen(context))
        }
    }

    /** The settings' side of a dialog flow: the app context, dialogs of normal priority. */
    class SettingsScreen(val context: Context) : Screen {
        override fun requireContext(): Context = context

        override fun dialogOwner(): DialogPriority = DialogPriority.NORMAL
    }

    companion object {}

    /** What the assistant found for an item in a pack. */
    sealed class IconAssistantResult {
        /** No icon was picked for the item in [packInfo] yet (null: in no pack), so a pick looks in it. */
        class Failed(@JvmField val packInfo: IconPackInfo?) : IconAssistantResult()
    }

    sealed class IconPackState {
        object Idle : IconPackState()

        object Loading : IconPackState()

        object Empty : IconPackState()

        object Failed : IconPackState()

        class Loaded(val pack: IconPackInfo) : IconPackState()
    }

    enum class CustomIconsAction {
        RESET,
        KEEP,
        ENABLE_ICON_ASSISTANT
    }

    enum class MissingIconsAction {
        REPLACE_MANUALLY,
        USE_DEFAULT_ICONS,
        ENABLE_ICON_ASSISTANT
    }
}
