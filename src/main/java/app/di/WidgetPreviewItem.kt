/*
 * Binds one widget entry in a list: its title, an optional description, and a preview box whose
 * height comes from the provider info times the scale factor. On Android S and later, when a
 * preview layout is set, it hosts a live preview built from a copy of the provider info with
 * initialLayout replaced. Otherwise it works out a static height from the widget's aspect ratio
 * and leaves the image to the holder. A tap only forwards this item to the optional callback.
 */
package app.di

import android.content.Context
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import androidx.core.math.MathUtils.clamp
import kotlin.math.max

class WidgetPreviewItem(val item: WidgetItem, val callback: ((WidgetPreviewItem) -> Unit)?, val type: ItemType, val scale: ViewStyle) : ViewItem(16, ItemIds.of(item)) {

    companion object Previews

    override fun bindView(viewHolder: ViewHolder) {
        require(viewHolder is WidgetPreviewHolder)
        val context: Context = viewHolder.context
        val holder: WidgetPreviewHolder = viewHolder
        holder.titleView.setText(item.label)

        val descriptionView = holder.descriptionView
        val description = item.description
        // A null or empty description hides the view with GONE, so it takes no space in the row.
        val hasDescription = description != null && description.length != 0
        descriptionView.setVisibility(if (hasDescription) View.VISIBLE else View.GONE)
        if (hasDescription) {
            descriptionView.setText(description)
        }

        val info = item.appWidgetInfo
        val fallbackPreviewHeight = info.minHeight.toFloat() * this.scale.scale
        // Clearing first stops a live preview added by an earlier bind of this holder from staying
        // in the container.
        holder.previewContainer.removeAllViews()

        // previewLayout is only read when the flag allows it
        val useLive = Sdk.isAtLeastS &&
                item.appWidgetInfo.previewLayout != -1 &&
                item.appWidgetInfo.previewLayout != 0

        val measuredHeight: Int
        if (useLive) {
            val livePreview = LivePreviewView(context)
            // The copy lets initialLayout point at the preview layout without changing the item's
            // own provider info.
            val provider = item.appWidgetInfo.clone()
            provider.initialLayout = item.appWidgetInfo.previewLayout
            livePreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            livePreview.setAppWidget(-1, provider)
            livePreview.updateAppWidget(null)
            livePreview.setVisibility(View.VISIBLE)
            livePreview.setFocusable(false)
            livePreview.setPadding(0, 0, 0, 0)
            try {
                holder.previewContainer.addView(livePreview)
            } catch (e: Exception) {
                logError(e)
            }

            // Coerce the preview widget to a minimum and maximum height
            val minHeight = context.dimenPx(R.dimen.widget_live_preview_min_height)
            val maxHeight = context.dimenPx(R.dimen.widget_live_preview_max_height)
            // The live height is the scaled minHeight, kept within the two live-preview dimension
            // bounds.
            measuredHeight = clamp(fallbackPreviewHeight.toInt(), minHeight, maxHeight)
        } else {
            // The width is floored at 1 so the fallback ratio below never divides by zero.
            val width = max(item.appWidgetInfo.minWidth.toFloat() * this.scale.scale, 1.0f)
            val ratio = if (Sdk.isAtLeastS) {
                val cellWidth = item.appWidgetInfo.targetCellWidth
                val cellHeight = item.appWidgetInfo.targetCellHeight
                // The ratio is height over width in target cells; a zero cell count gives 0, which
                // means "use the fallback".
                if (cellWidth == 0 || cellHeight == 0) 0.0f else cellHeight.toFloat() / cellWidth
            } else {
                0.0f
            }
            // Ratios below 1 are raised to 1. Example: fallback height 200 and width 100 with no
            // cell ratio give 2, so the height is 200*0.66*2=264 before clamping.
            val effectiveRatio = max(1.0f, if (ratio == 0.0f) fallbackPreviewHeight / width else ratio)
            val calculatedHeight = fallbackPreviewHeight * 0.66f * effectiveRatio
            val minHeight = context.dimenPx(R.dimen.widget_static_preview_min_height)
            val maxHeight = context.dimenPx(R.dimen.widget_static_preview_max_height)
            measuredHeight = clamp(calculatedHeight.toInt(), minHeight, maxHeight)
        }

        val previewFrame = holder.previewFrame
        val params = previewFrame.layoutParams as ViewGroup.LayoutParams
        params.height = measuredHeight
        previewFrame.layoutParams = params

        if (useLive) {
            // The live preview draws itself, so the image is cleared to keep an earlier bitmap
            // from showing.
            holder.previewImage.setImageDrawable(null)
        } else {
            holder.bindPreview(item)
        }
    }

    override fun onBindAction(adapter: LauncherItemHost, viewHolder: ViewHolder, view: View) {
        // With a null callback, a tap does nothing.
        this.callback?.invoke(this)
    }

    override fun getSpan(): ItemType = this.type
}
