package app.di

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens [url] in the browser when its link is clicked; without an app for it, reports the failure.
 */
class UrlClickListener(val context: Context, val url: String) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.report(e, "No app opens the link")
        }
    }
}
