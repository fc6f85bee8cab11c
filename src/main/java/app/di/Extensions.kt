package app.di

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Makes the intent start in a new task of its own; with [taskOnHome] that task returns to the home
 * screen when it finishes. Same flags as [ColorUtils.addTaskFlagsOrDefault].
 */
fun Intent.addTaskFlags(taskOnHome: Boolean): Intent = ColorUtils.addTaskFlagsOrDefault(this, taskOnHome, 0)

/** The colour the context's theme gives the attribute [attr]. */
fun Context.getTintColor(attr: Int): Int = CoroutineUtils.resolveThemeColor(this, attr, null, true, 0)

/** A mutated, tintable copy of the drawable, so tinting or bounds leave other users untouched. */
fun Drawable.mutateAndWrap(): Drawable = DrawableCompat.wrap(mutate())

/** Appends the text of [res] as a link; a click on it calls [onClickListener] with the clicked view. */
fun SpannableStringBuilder.appendStyledText(
    context: Context,
    res: Int,
    onClickListener: (View) -> Unit
): SpannableStringBuilder = append(context.getText(res), object : ClickableSpan() {
    override fun onClick(widget: View) = onClickListener(widget)
}, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/**
 * The format string [formatRes] filled with the texts of [firstRes] and [secondRes]; a
 * translation whose format does not take two texts falls back to the two texts, one after the
 * other.
 */
fun Context.safePluralText(formatRes: Int, firstRes: Int, secondRes: Int): CharSequence {
    val first = getText(firstRes)
    val second = getText(secondRes)
    return try {
        getString(formatRes, first, second)
    } catch (e: java.util.IllegalFormatException) {
        android.text.TextUtils.concat(first, "\n", second)
    }
}

/** The field's current text, empty when it has none. */
fun getTextString(view: android.widget.TextView): String = view.text?.toString() ?: ""
