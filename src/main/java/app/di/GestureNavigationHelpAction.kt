package app.di

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import dralalio.launcher.R
import kotlin.coroutines.Continuation

/**
 * The "More" button of the gesture-navigation dialog: opens the help page on gesture navigation.
 * Like a compiled suspend lambda it is made with its completion, null here.
 */
class GestureNavigationHelpAction(val completion: Continuation<*>?) : suspend (TitledDialogWindow, View) -> Unit {
    override suspend fun invoke(scope: TitledDialogWindow, view: View) {
        val context = view.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.gesture_navigation_help_link)))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(context, R.string.error_app_not_available, context, 0)
        }
    }
}
