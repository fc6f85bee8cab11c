package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** How item pages (ItemPickerPage) show an item in a row: its icon, label, summary and check. */
object ItemDialogs {
    /**
     * Where item pages show (ItemHost): the context, the dialog manager and the tint their rows'
     * glyphs take.
     */
    interface Host : ListItem.Tint {
        val context: Context
        val dialogs: DialogManager
    }

    /** A picked row shows at full strength, one not picked dimmed. */
    enum class Mode(val alpha: Float) {
        SELECTED(1f),
        UNSELECTED(0.6f)
    }

    /**
     * Shows [item] of [page] in [holder] with [summary] (on at most [summaryLines] lines), checked
     * when [checked]; a tap picks it or takes its pick back. With [tintIcon] (or a tint-only item) its
     * icon ([icon], else the item's) takes the text colour. The mask and marker are the compiled
     * default arguments; the page passes its values for all of them.
     */
    @JvmStatic
    fun `showItem$default`(page: ItemPickerPage, holder: ItemViewHolder, item: ListItem, summary: CharSequence?,
                           summaryLines: Int, mode: Mode, tintIcon: Boolean, icon: Drawable?, checked: Boolean,
                           mask: Int, marker: Any?) {
        holder.itemView.visibility = View.VISIBLE
        bindRow(holder, item, summary, summaryLines, mode, tintIcon, icon, checked)
        holder.itemView.setOnClickListener { page.setItemSelected(item, !checked, page.pageSource) }
    }

    /** Binds a row of the sheet tile layout (dialog_sheet_tile_checkbox); a null [checked] hides the check. */
    @JvmStatic
    fun bindRow(holder: ViewHolder, item: ListItem, summary: CharSequence?, summaryLines: Int, mode: Mode,
                tintIcon: Boolean, icon: Drawable?, checked: Boolean?) {
        val view = holder.itemView
        val title = view.requireViewById<TextView>(R.id.header_text_view)
        title.text = item.name
        val subtitle = view.requireViewById<TextView>(R.id.subtitle_text_view)
        subtitle.text = summary
        subtitle.maxLines = summaryLines
        subtitle.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
        val drawable = (icon ?: item.loadIcon(view.context))?.mutate()
        if (drawable != null && (tintIcon || (item as? BaseDrawableItem)?.isTintOnly() == true)) {
            drawable.setTint(title.currentTextColor)
        }
        val iconView = view.requireViewById<ImageView>(R.id.icon_image_view)
        iconView.setImageDrawable(drawable)
        iconView.visibility = if (drawable == null) View.GONE else View.VISIBLE
        val check = view.requireViewById<CompoundButton>(R.id.selection_indicator)
        check.visibility = if (checked == null) View.GONE else View.VISIBLE
        check.isChecked = checked == true
        view.alpha = mode.alpha
    }
}
