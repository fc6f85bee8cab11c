package app.di

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.os.Process
import dralalio.launcher.R

/** The number of categories a pack's headers ([CategoryHeader]) are counted out of. */
class CategoryCount(@JvmField val count: Int)

/**
 * A category header of the custom-icon picker ([CustomIconSearchItem]): shows the category's
 * title; a tap opens it (its icons are listed below it) or closes it when it is the open one.
 */
class CategoryHeader(
    private val screen: CustomIconSearchItem,
    val label: String?,
    @JvmField val categoryCount: CategoryCount,
    @JvmField val index: Int,
    viewType: Int,
) : ViewItem(viewType, NoId.nextId()) {

    override fun bindView(viewHolder: ViewHolder) {
        (viewHolder.itemView as TextView).text = label
    }

    override fun handleClick(c: ItemOpener, viewHolder: ViewHolder, view2: View): Boolean {
        screen.query = if (screen.query == label) null else label
        screen.requestUpdate()
        return true
    }
}

/** The row shown while the pack's icons are still being read. */
class IconsLoadingItem : ViewItem(VIEW_TYPE, NoId.nextId()) {
    override fun bindView(viewHolder: ViewHolder) {}

    override fun isEnabled(): Boolean = false

    companion object {
        const val VIEW_TYPE = 19
    }
}

/**
 * One icon of a pack in the custom-icon picker: shows the pack's drawable [icon] and hands it to
 * [onPick] when tapped.
 */
class IconItemView(
    private val context: Context,
    @JvmField val icon: DrawableItem,
    private val iconFactory: IconRenderer,
    private val pack: PackResources,
    private val onPick: (DrawableItem) -> Unit,
) : ViewItem(VIEW_TYPE, NoId.nextId()) {

    /** The pack's drawable of the icon, shaped like the launcher's icons; null when the pack lacks it. */
    fun loadDrawable(): Drawable? {
        val res = pack.resources
        @Suppress("DiscouragedApi")
        val id = res.getIdentifier(icon.name, "drawable", pack.packageName)
        val drawable = if (id == 0) null else try {
            res.getDrawableForDensity(id, context.resources.displayMetrics.densityDpi, null)
        } catch (e: Resources.NotFoundException) {
            null
        }
        return drawable?.let { iconFactory.wrapForUser(it, Process.myUserHandle(), true) }
    }

    override fun bindView(viewHolder: ViewHolder) {
        val view = viewHolder.itemView.findViewById<ImageView>(R.id.icon_image_view)!!
        view.setImageDrawable(loadDrawable())
        view.contentDescription = icon.name
    }

    override fun handleClick(c: ItemOpener, viewHolder: ViewHolder, view2: View): Boolean {
        onPick(icon)
        return true
    }

    companion object {
        const val VIEW_TYPE = 18
    }
}

/** The titles of the pack's icon categories, in file order (null for a pack without categories). */
suspend fun PackResources.loadCategories(): List<String?> =
    IconPackLoader.loadCategories(this).categories.map { it.name }
