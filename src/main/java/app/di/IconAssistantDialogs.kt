package app.di

import android.graphics.drawable.Drawable
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/*
 * The dialogs, sheets, pages and background tasks of IconAssistant. A task takes a trailing
 * continuation that it does not use (callers pass null); withContext runs it.
 */

/** Asks whether the icon assistant may change the icons. */
class ConfirmDialog(val assistant: IconAssistant) : (ViewDsl) -> Unit {
    override fun invoke(builder: ViewDsl) {
        builder.setTitle(R.string.icon_assistant)
        builder.setMessage(R.string.icon_assistant_feature_suggestions_summary)
        builder.setPositiveButton(R.string.button_apply)
        builder.setCancelButton()
    }
}

/** The launcher icon of the pack [packageName]. */
class AsyncIconTask(val assistant: IconAssistant, val packageName: String, completion: Continuation<*>?) : Task<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Any? = assistant.loadPackIcon(assistant.context, packageName)
}

/** The launcher icon of the installed pack at [position] of the pack list. */
class AsyncIconAtTask(val position: Int, val assistant: IconAssistant, completion: Continuation<*>?) : Task<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val packs = LoadIconPacksTask(assistant.iconPackManager, assistant.packageManager).invoke(scope)
        return packs.getOrNull(position)?.let { assistant.loadPackIcon(assistant.context, it.packageName) }
    }
}

/** The drawable [pack] lists for [item]'s app, or null when it has none. */
class FindPackIconTask(
    val assistant: IconAssistant,
    val item: ListItem,
    val pack: PackResources,
    completion: Continuation<*>?
) : Task<IconPackIconSource?> {
    override suspend fun invoke(scope: CoroutineScope): IconPackIconSource? {
        val filter = assistant.iconPackManager.getIconPack(pack.packageName) as? AppFilter ?: return null
        val drawable = filter.componentMap.entries
            .firstOrNull { filter.getComponentName(it.key)?.packageName == item.key.packageName }?.value ?: return null
        return IconPackIconSource(pack.packageName, drawable, drawable, "")
    }
}

/** Loads the pack drawable [entry]. */
class LoadPackIconTask(val entry: IconPackIconSource, val iconPackManager: IconPackManager, completion: Continuation<*>?) :
    Task<Drawable?> {
    override suspend fun invoke(scope: CoroutineScope): Drawable? = entry.loadDrawable(iconPackManager)
}

/**
 * Offers the pack's icon for the item: Apply sets it as the item's custom icon; "choose another"
 * opens the pack's icon grid. The sheet the pack was picked in ([sheet]) closes either way.
 */
class ApplyIconDialog(
    val sheet: DialogScope,
    val assistant: IconAssistant,
    val pack: PackResources,
    val item: ListItem,
    val drawable: Drawable?,
    val icon: IconPackIconSource,
    val host: ListScreenController
) : (ViewDsl) -> Unit {
    override fun invoke(builder: ViewDsl) {
        assistant.shortcutRepository.closeDialog(sheet, false)
        builder.setTitle(item.name)
        if (drawable != null) builder.setIcon(drawable, false)
        builder.setMessage(R.string.icon_pack_apply_icon)
        builder.setPositiveButton(R.string.button_apply) { assistant.viewModel.onIconSelected(item, icon) }
        builder.setClickHandler(R.string.icon_pack_choose_another) { this@ApplyIconDialog.host.onIconPackChosen(item, pack) }
    }
}

/**
 * The installed packs to take [item]'s icon from, each row the pack as the assistant's result for the
 * item (no icon picked in it yet); ConnectionRouteHandler takes the pick on to applyIconPack.
 */
class IconPackPickerSheet(
    val item: ListItem,
    val assistant: IconAssistant,
    val currentPack: String?,
    val packs: List<IconPackInfo>,
    val host: ListScreenController
) : (SelectionSheet<*>.SheetBuilder) -> Unit {
    override fun invoke(builder: SelectionSheet<*>.SheetBuilder) {
        builder.setTitleRes(R.string.pref_icon_pack)
        for (pack in packs) {
            builder.addTile(2, IconAssistant.IconAssistantResult.Failed(pack), pack.label, null, null, null,
                pack.packageName == currentPack, false)
        }
        SelectionSheet.SheetBuilder.setSelectionCallbackDefaults(builder, true,
            ConnectionRouteHandler(item, assistant, currentPack ?: "", host), 0, null)
    }
}

/** How many apps the pack has no icon for, and what to do about them. */
class MissingIconsSheet(val count: Int, val assistant: IconAssistant) :
    (SelectionSheet<IconAssistant.MissingIconsAction>.SheetBuilder) -> Unit {
    override fun invoke(builder: SelectionSheet<IconAssistant.MissingIconsAction>.SheetBuilder) {
        builder.title = builder.context.resources.getQuantityString(R.plurals.icon_pack_missing_icons, count, count)
        builder.addTile(4, IconAssistant.MissingIconsAction.REPLACE_MANUALLY,
            builder.context.getText(R.string.icon_pack_missing_replace_manually), null, null, null, false, false)
        builder.addTile(4, IconAssistant.MissingIconsAction.USE_DEFAULT_ICONS,
            builder.context.getText(R.string.icon_pack_missing_use_default), null, null, null, false, false)
        builder.addTile(4, IconAssistant.MissingIconsAction.ENABLE_ICON_ASSISTANT,
            builder.context.getText(R.string.icon_assistant), null, null, null, false, false)
    }
}

/** The apps with a custom icon: reset them to the new pack's, keep them, or let the assistant decide. */
class CustomIconsSheet(val items: Collection<ListItem>) :
    (SelectionSheet<IconAssistant.CustomIconsAction>.SheetBuilder) -> Unit {
    override fun invoke(builder: SelectionSheet<IconAssistant.CustomIconsAction>.SheetBuilder) {
        builder.title = builder.context.resources.getQuantityString(R.plurals.icon_pack_custom_icons, items.size, items.size)
        builder.addTile(4, IconAssistant.CustomIconsAction.RESET,
            builder.context.getText(R.string.icon_pack_custom_icons_reset), null, null, null, false, false)
        builder.addTile(4, IconAssistant.CustomIconsAction.KEEP,
            builder.context.getText(R.string.icon_pack_custom_icons_keep), null, null, null, false, false)
        builder.addTile(4, IconAssistant.CustomIconsAction.ENABLE_ICON_ASSISTANT,
            builder.context.getText(R.string.icon_assistant), null, null, null, false, false)
    }
}

/** The progress of the replacement job; [handle] gets the dialog once it is built. */
class ReplaceProgressDialog(
    val mode: IconReplaceJob.Mode,
    val assistant: IconAssistant,
    val handle: Ref.ObjectRef<DialogScope>
) : (ViewDsl) -> Unit {
    override fun invoke(builder: ViewDsl) {
        handle.element = builder.host
        builder.setTitle(R.string.icon_pack_replacing)
        builder.setLoading()
    }
}

/** How many icons the assistant replaced; Undo (NEGATIVE) counts the switch as failed. */
class ReplacedIconsDialog(val assistant: IconAssistant, val count: Int, val host: ListScreenController) : (ViewDsl) -> Unit {
    override fun invoke(builder: ViewDsl) {
        builder.setTitle(builder.context.resources.getQuantityString(R.plurals.icon_pack_replaced_icons, count, count))
        builder.setPositiveButton(R.string.button_okay)
        builder.setClickHandler(R.string.button_cancel)
    }
}

/** Turns the assistant off. */
class DisableAssistantAction(val assistant: IconAssistant) : () -> Unit {
    override fun invoke() {
        assistant.settings.isEnabled = false
    }
}

/** Turns the assistant on. */
class EnableAssistantAction(val assistant: IconAssistant, val host: ListScreenController) : () -> Unit {
    override fun invoke() {
        assistant.settings.isEnabled = true
    }
}

/** Opens the Pro offer's purchase screen. */
class PromotionClickAction(val promotion: FeatureManager.Promotion) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        promotion.open()
    }
}

/** The one button of the sheet without Pro: disable while the assistant is on, else keep it off. */
class SecondaryButtonAction(val enabled: Boolean, val onEnable: () -> Unit, val onDisable: () -> Unit) :
    (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        if (enabled) onDisable()
    }
}

/** The items with a custom icon. */
class LoadCustomIconsTask(val settings: IconAssistantSettings, completion: Continuation<*>?) : Task<List<ListItem>> {
    override suspend fun invoke(scope: CoroutineScope): List<ListItem> = settings.loadIcons(true)
}

/** Icons picked under other packs than the selected one, which a pick can bring back. */
class RestorableIcons(val entries: List<CustomIconStore.Choice>)

/** Whether icons picked under other packs can be restored: RestorableIcons, else null. */
class CheckIconStateTask(val assistant: IconAssistant, completion: Continuation<*>?) : Task<RestorableIcons?> {
    override suspend fun invoke(scope: CoroutineScope): RestorableIcons? {
        val current = assistant.iconPackManager.iconPackPackageOrEmpty
        val others = assistant.assistantConfig.customIcons.choices().filter { it.icon.packageName != current }
        return if (others.isEmpty()) null else RestorableIcons(others)
    }
}

/** The services the assistant's restore page works with. */
class AssistantConfig(
    @JvmField val customIcons: CustomIconStore,
    @JvmField val iconPackManager: IconPackManager,
    @JvmField val viewModel: IconPackViewModel,
    @JvmField val dialogHost: DialogManager,
    @JvmField val scope: CoroutineScope,
    @JvmField val analytics: Analytics
)

/** The services the assistant's replace page works with. */
class AssistantState(
    @JvmField val settings: IconAssistantSettings,
    @JvmField val customIcons: CustomIconStore,
    @JvmField val iconPackManager: IconPackManager,
    @JvmField val scope: CoroutineScope
)

/** The apps the selected pack lacks; a pick opens the pack's icon grid for that app. */
class ReplaceIconsPage(
    val assistant: IconAssistant,
    val settings: IconAssistantSettings,
    val customIcons: CustomIconStore,
    val iconPackManager: IconPackManager,
    val scope: CoroutineScope
) : AssistantPage {
    override fun show(dialogs: DialogManager, host: ListScreenController?) {
        scope.launch {
            val missing = settings.loadIcons(false)
            val picked = dialogs.awaitSheet<Int> { builder ->
                builder.setTitleRes(R.string.icon_pack_missing_replace_manually)
                missing.forEachIndexed { index, app -> builder.addTile(4, index, app.name, null, null, null, false, false) }
            }.firstOrNull() ?: return@launch
            val pack = iconPackManager.getIconPackPackage()?.let { iconPackManager.getPackResources(it) } ?: return@launch
            host?.onIconPackChosen(missing[picked], pack)
        }
    }
}

/**
 * The icons [item] had under other packs, as a tile sheet: its row of those icons (a tap makes one
 * the item's icon again, a long press names its pack; with none, the row offers the assistant) and
 * the header that opens the pack picker instead.
 */
class RestoreIconsPage(
    val item: ListItem,
    val state: RestorableIcons,
    val assistant: IconAssistant,
    val host: ListScreenController,
    val customIcons: CustomIconStore,
    val iconPackManager: IconPackManager,
    val viewModel: IconPackViewModel,
    val dialogHost: DialogManager,
    val scope: CoroutineScope,
    val analytics: Analytics
) : AssistantPage {
    override fun show(dialogs: DialogManager, host: ListScreenController?) {
        val launcherHost = this.host
        val tiles = state.entries.filter { it.packageName == item.key.packageName }.map {
            TileData(it.icon, iconPackManager.getIconPackInfo(it.icon.packageName, iconPackManager.packageManager)?.label ?: it.icon.drawableName)
        }
        val sheet = TileSheet(dialogHost, assistant.context.getText(R.string.icon_assistant_feature_auto_restore_title), { context ->
            TileSheetAdapter(context, scope, assistant, KoinProvider.get(), viewModel, assistant.retryPolicy, dialogHost,
                TileState(assistant.settings.isEnabled), iconPackManager, ThemeHolder(iconPackManager))
        }) { adapter, sheet ->
            adapter.adapterItems.add(TileSheetAdapter.RecyclerItem())
            adapter.submitTiles(launcherHost, tiles) { tile ->
                sheet.close()
                analytics.logEvent("custom_icon_restored")
                viewModel.onIconSelected(item, (tile as TileData).icon)
            }
            adapter.adapterItems.add(TileSheetAdapter.HeaderItem(assistant.context.getText(R.string.icon_pack_choose_another),
                adapter.createTileIcon(R.drawable.ic_package_24dp), { _ ->
                    sheet.close()
                    scope.launch { assistant.showIconPackPicker(launcherHost, item) }
                }, 1))
        }
        dialogHost.makeCurrent(sheet, null)
    }
}
