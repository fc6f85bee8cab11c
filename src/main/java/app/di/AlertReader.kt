package app.di

import android.content.Context
import android.view.View
import dralalio.launcher.R

/**
 * The alert bus's reader (AnalyticsSource): each alert raised is shown to the user through the
 * dialog manager, with the title, text and icon its provider gives it, and its action on the
 * button (for an expired login, the sign-in prompt). A provider that builds no alert shows none.
 */
class AlertReader(private val context: Context, private val dialogs: DialogManager) : AnalyticsSource.Reader {
    override fun onAlertRaised(type: SessionEventType, provider: FlagProvider) {
        val alert = provider.createDialog(type, AlertDialogModel.Builder(context)) ?: return
        dialogs.openDialog(true, null) { dialog ->
            dialog.setTitle(alert.title)
            alert.text?.let { dialog.setMessage(it) }
            alert.icon?.let { dialog.setIcon(it) }
            dialog.setPositiveButton(R.string.button_okay) { view: View -> alert.onClick.invoke(this, view) }
        }
    }
}
