package app.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/*
 * The calls IconAssistant makes on the dialog host, the screen controller and the sheet builder,
 * each handed on to the member that does it.
 */

/** Shows the dialog [completion] builds and waits for its answer; NEUTRAL when it closed without one. */
suspend fun DialogManager.awaitDialog(owner: DialogPriority? = null, completion: (ViewDsl) -> Unit): DialogInterface =
    awaitDialog(true, owner, completion)

/** Shows the sheet [sheet] builds without waiting for it. */
fun DialogManager.showSheet(sheet: (SelectionSheet<*>.SheetBuilder) -> Unit) = openSheet<Any>(sheet)

/** Shows a page of the assistant over the current dialogs. */
fun DialogManager.showPage(page: AssistantPage, host: ListScreenController?) = page.show(this, host)

/** Closes [dialog] when it is still shown; [dismissOthers] also closes the dialogs under it. */
fun DialogManager.closeDialog(dialog: DialogScope, dismissOthers: Boolean) {
    if (dismissOthers) current?.previous = null
    close(dialog, false, null)
}

/** Opens the pack's icon grid for [item]: the custom-icon screen. */
fun ListScreenController.onIconPackChosen(item: ListItem, pack: PackResources) = dispatchAction(item, pack)

/** Shows one of the assistant's pages. */
fun ListScreenController.navigateTo(page: AssistantPage) = page.show(KoinProvider.get(), this)

/** A page of the icon assistant: what it lists and what a tap on a row does. */
interface AssistantPage {
    fun show(dialogs: DialogManager, host: ListScreenController?)
}

/** The parts of the assistant's feature sheet. */
fun SelectionSheet<*>.SheetBuilder.setTitle(res: Int) = setTitleRes(res)

fun SelectionSheet<*>.SheetBuilder.addSubtitle(res: Int) = addSubheader(res)

fun SelectionSheet<*>.SheetBuilder.addSpace() = addDivider()

fun SelectionSheet<*>.SheetBuilder.tintedIcon(res: Int, palette: ColorProvider, index: Int) =
    createIconProvider(res, palette, index)

/** A row that only tells (clickable false) or that can be picked. */
fun SelectionSheet<*>.SheetBuilder.addItem(
    id: Int,
    titleRes: Int = 0,
    title: CharSequence? = null,
    summaryRes: Int = 0,
    icon: Function2<*, *, *>? = null,
    clickable: Boolean = true
) {
    // A row that only tells carries no id, so picking it picks nothing.
    addTile(4, if (clickable) id else null, title ?: context.getText(titleRes),
        if (summaryRes != 0) context.getText(summaryRes) else null, icon, null, false, false)
}

/** Keep/enable and disable buttons for a feature that is on ([enabled]) or off. */
fun SelectionSheet<*>.SheetBuilder.addToggleButtons(enabled: Boolean, onDisable: () -> Unit, onEnable: () -> Unit) =
    addToggleEnable(enabled, null) { on -> if (on) onEnable() else onDisable() }

/** The Pro offer's text and its button. */
fun SelectionSheet<*>.SheetBuilder.addPromotion(headline: CharSequence, body: CharSequence, onClick: (android.view.View) -> Unit) {
    addMessage(headline, true)
    addPositiveButton(body, null, onClick)
}

fun SelectionSheet<*>.SheetBuilder.addSecondaryButton(res: Int, onClick: (android.view.View) -> Unit) =
    addNegativeButton(res, onClick)

/** [format] with the two strings [first] and [second]. */
fun formatResources(context: Context, format: Int, first: Int, second: Int): String =
    FeatureManager.getString(context, format, first, second, null, null, 0)

/** The Koin graph's instances, for the extension calls that are handed no graph. */
internal object KoinProvider {
    inline fun <reified T : Any> get(): T = org.koin.core.context.GlobalContext.get().get()
}

/** A coroutine body that a task class hands to withContext. */
typealias Task<T> = suspend (CoroutineScope) -> T
