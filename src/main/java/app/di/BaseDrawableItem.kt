package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

/**
 * An item that a page shows and that is no stored app or shortcut: an option or a link, with a label
 * and a drawable. Its glyph takes the tint of the environment it is built in ([shell], when that is
 * a Tint); a tap on its row runs its action, while enabled, with the item, the tapped view, the
 * row and the extras.
 */
open class BaseDrawableItem(
    shell: ShellCallback,
    label: String,
    private val drawable: Drawable?,
    private val action: ((BaseDrawableItem, View, ActionSource, Bundle) -> Unit)?,
    position: Int,
    private val enabled: Boolean,
    private val tintOnly: Boolean
) : ListItem(
    AppKey(shell.environment.context.packageName, null), ItemId(NoId.nextId(), 5), label, null, 0,
    ColorStyle.DEFAULT, position, shell.environment
) {
    private val tint = (shell as? Tint)?.color

    /** The drawable, in the tint when there is one. */
    open fun getDrawable(context: Context): Drawable? =
        drawable?.mutate()?.also { if (tint != null) it.setTint(tint) }

    /** Whether a tap runs the item's action (an option's does; a link row's tap picks it instead). */
    open fun isEnabled(): Boolean = enabled

    /** Whether the row shows its icon as one colour, the row's text colour (ItemDialogs). */
    open fun isTintOnly(): Boolean = tintOnly

    override fun loadIcon(context: Context): Drawable? = getDrawable(context)

    override fun onClick(host: ItemHost, view: View?, source: ViewItem, extras: Bundle?) {
        // The row is the action's source; rows are not ActionSource subtypes, the action takes any row.
        @Suppress("UNCHECKED_CAST")
        (action as ((Any?, Any?, Any?, Any?) -> Any?)?)?.invoke(this, view, source, extras)
    }
}
