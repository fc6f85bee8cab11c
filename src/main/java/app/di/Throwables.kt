package app.di

import android.content.Context

/**
 * Shows the generic error toast and reports the throwable without a message of its own (bit 1 of
 * the mask of [ColorUtils.showErrorToast] leaves the message at its default).
 */
fun Throwable.showErrorToast(context: Context) {
    ColorUtils.showErrorToast(this, context, null, 2)
}
