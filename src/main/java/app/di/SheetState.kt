package app.di

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The window that shows a SelectionSheet: a bottom sheet with the built title and one row per
 * sheet item. Clicking a tile checks it (switches and checkboxes toggle, a radio button unchecks
 * the others); a tile without a toggle, or a radio button, answers at once when the sheet closes
 * on selection. However it closes, the sheet reports its selection once (dispatchSelection). A
 * tile's own click action (the builder's second function, a (Context, View) -> Unit) runs after.
 */
class SheetState<ItemId>(
    host: DialogRequest,
    dialog: SelectionSheet<ItemId>,
    options: DialogResult.DialogOptions,
    val content: SelectionSheet.BuilderResult<ItemId>,
) : DialogResult<SelectionSheet<ItemId>>(host, dialog, options), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /** The host's themed context the window is built with. */
    val context: Context = host.environment

    /** The rows as they stand now: tiles are replaced by their toggled copies when clicked. */
    val items: MutableList<SheetItems.SheetItem> = content.items.toMutableList()

    /** Set once the selection has been reported, so it is reported only once per window. */
    private var answered = false

    private val sheet = BottomSheetDialog(context)

    private val rows = LinearLayout(context)

    /** One view per item, in item order. */
    val itemViews: List<View>

    init {
        rows.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = content.title
        title.textSize = 20f
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding / 2)
        rows.addView(title)
        itemViews = items.indices.map { index -> buildRow(index, title.currentTextColor) }
        itemViews.forEach { rows.addView(it) }
        val scroll = ScrollView(context)
        scroll.addView(rows)
        sheet.setContentView(scroll)
        // Swiping the sheet away or pressing back closes it without a click.
        sheet.setOnCancelListener(OnCancelListener { close() })
        if (content.fullyExpandOnOpen) {
            sheet.behavior.skipCollapsed = true
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun buildRow(index: Int, textColor: Int): View {
        val inflater = LayoutInflater.from(context)
        return when (val item = items[index]) {
            is SheetItems.DividerItem -> View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    maxOf(1, context.resources.displayMetrics.density.toInt())
                )
                setBackgroundColor(textColor and 0x1FFFFFFF)
            }
            is SheetItems.TextItem -> (inflater.inflate(item.layoutRes, rows, false) as TextView).apply {
                text = item.text
            }
            is SheetItems.ButtonItem -> (inflater.inflate(item.layoutRes, rows, false) as TextView).apply {
                text = item.text
                setOnClickListener { clicked ->
                    item.onClick?.invoke(clicked)
                    close()
                }
            }
            is SheetItems.SelectableItem -> inflater.inflate(item.layoutRes, rows, false).apply {
                findViewById<TextView>(R.id.header_text_view)!!.text = item.title
                val subtitle = findViewById<TextView>(R.id.subtitle_text_view)!!
                if (item.subtitle != null) {
                    subtitle.text = item.subtitle
                    subtitle.visibility = View.VISIBLE
                }
                val smallImage = findViewById<ImageView>(R.id.icon_image_view)!!
                loadImage(item.initializeSmallImage, smallImage)
                if (content.tintSmallImage) {
                    smallImage.imageTintList = ColorStateList.valueOf(textColor)
                }
                if (!item.addBackgroundPadding) {
                    smallImage.setPadding(0, 0, 0, 0)
                }
                findViewById<CompoundButton>(R.id.selection_indicator)?.isChecked = item.checked
                setOnClickListener { clicked -> onTileClicked(index, clicked) }
            }
            else -> throw IllegalArgumentException("Unknown sheet item $item")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadImage(loader: Any?, view: ImageView) {
        if (loader == null) return
        val load = loader as suspend (Context) -> Drawable?
        launch {
            val drawable = load(context) ?: return@launch
            view.setImageDrawable(drawable)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Checks the clicked tile: a tile with a switch or checkbox toggles, a radio button is checked
     * and the other tiles unchecked, a tile without an indicator becomes the whole selection. The
     * new selection is what the sheet reports; a single choice closes the sheet when
     * closeOnSelection is set.
     */
    @Suppress("UNCHECKED_CAST")
    fun onTileClicked(index: Int, clicked: View? = null) {
        val item = items[index] as SheetItems.SelectableItem
        val toggles = item.layoutRes == R.layout.dialog_sheet_tile_switch ||
            item.layoutRes == R.layout.dialog_sheet_tile_checkbox
        if (toggles) {
            items[index] = item.toggled()
            dialog.selectedIds = dialog.collectSelectedIds(items)
        } else {
            if (item.exclusive) {
                items.indices.forEach { i ->
                    val other = items[i]
                    if (other is SheetItems.SelectableItem && other.exclusive) {
                        items[i] = other.withChecked(i == index)
                    }
                }
            }
            dialog.selectedIds = if (item.id != null) listOf(item.id as ItemId) else emptyList()
        }
        dialog.reloadPending = true
        items.indices.forEach { i ->
            val row = items[i]
            if (row is SheetItems.SelectableItem) {
                itemViews[i].findViewById<CompoundButton>(R.id.selection_indicator)?.isChecked = row.checked
            }
        }
        if (!toggles && content.closeOnSelection) {
            close()
        }
        (item.initializeLargeImage as ((Context, View?) -> Unit)?)?.invoke(context, clicked)
    }

    /**
     * Closes the sheet: the selection is reported, then the dialog manager pops the dialog, which
     * takes this window down. A window whose dialog is no longer current takes itself down.
     */
    fun close() {
        cancel()
        if (!options.host.close(dialog, false, null)) {
            dismiss()
        }
    }

    override fun show() {
        dialog.shown = true
        sheet.show()
    }

    /** Reports the selection once; the sheet decides whether a dismissal delivers it. */
    override fun cancel() {
        if (answered) return
        answered = true
        dialog.dispatchSelection()
    }

    override fun dismiss() {
        if (dialog.window === this) {
            dialog.window = null
            dialog.shown = false
        }
        sheet.setOnCancelListener(null)
        sheet.dismiss()
        cancel()
        coroutineContext.cancel()
    }
}
