/*
 * Only when the settings screen opens does the popup close; without an activity to handle the
 * intent, a toast shows and the popup stays.
 */
package app.di

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View

/** A long press on the popup's header opens the app's notification settings and closes the popup. */
class HeaderLongClickListener(private val app: ReplyViewModel.App, private val holder: QuickReplyViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // NEW_TASK lets the view's context start the screen even when it is not an activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, app.key.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(view.context, dralalio.launcher.R.string.error_app_not_available, view.context, 0)
            // Returning true consumes the long press either way.
            return true
        }
        holder.dismiss()
        return true
    }
}
