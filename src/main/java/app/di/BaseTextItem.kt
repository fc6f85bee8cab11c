package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.UserHandle

/**
 * A text row of the main list (view type [typeId]) with its [label] and the time it stands for
 * ([timestamp]); its icon is loaded for a request. It binds nothing of its own: a subclass binds
 * the holder's views.
 */
abstract class BaseTextItem(typeId: Int, @JvmField val label: CharSequence, @JvmField val timestamp: Long) :
    ViewItem(typeId, 0L, 2) {

    override fun bindView(viewHolder: ViewHolder) = bind(viewHolder)

    open fun bind(holder: ViewHolder) {}

    abstract suspend fun loadIcon(request: IconRequest): Drawable?
}

/** A row's request for its icon. */
class IconRequest

object TimeDefaults {
    fun now(): Long = System.currentTimeMillis()
}

/** The icon drawn for an item without one of its own: the system's default app icon. */
object FallbackIcon {
    fun defaultIcon(context: Context): Drawable = context.packageManager.defaultActivityIcon
}

/** Tints the drawable with [color]. */
fun Drawable.tintFor(color: Int) = ColorUtils.setDrawableTint(this, color)

/** [icon] drawn as the launcher's icons are, for [user] (null: the launcher's own). */
fun IconRenderer.getIcon(icon: Drawable, user: UserHandle?, isSystem: Boolean): Drawable = wrapForUser(icon, user, isSystem)
