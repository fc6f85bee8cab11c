package app.di

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The coroutine bodies of the icon picker's rows (IconPickerAdapter); each takes a trailing
 * continuation that it does not use (callers pass null).
 */

/** The icon [item] shows in the launcher, for a row of the picker ([model] is the custom-icon model it is picked through). */
class SubmitIconsBlock(val model: IconPackViewModel, val item: ListItem, completion: Continuation<*>?) : Task<Drawable?> {
    override suspend fun invoke(scope: CoroutineScope): Drawable? = item.loadIcon(item.context)
}

/** The drawable of a tile's [data], loaded through [manager]. */
class LoadDrawableBlock(val data: ActionData, val manager: IconPackManager, completion: Continuation<*>?) : Task<Drawable?> {
    override suspend fun invoke(scope: CoroutineScope): Drawable? = data.loadDrawable(manager)
}

/**
 * Loads the drawable of the row's [item] and shows it in [holder], fading it in; the item keeps it,
 * so the row shows it at once when bound again.
 */
class LoadIconBlock(
    val item: IconPickerAdapter.ClickableItem,
    val holder: IconPickerAdapter.ItemViewHolder,
    completion: Continuation<*>?
) : Task<Unit> {
    override suspend fun invoke(scope: CoroutineScope) {
        val drawable: Drawable? = item.loadDrawable()
        item.drawable = drawable
        item.skipAnimation = true
        holder.iconView.setImageDrawable(drawable)
        holder.iconView.alpha = 0f
        ActivityOptionsHelper.fadeIn(holder.iconView, 200L)
    }
}
