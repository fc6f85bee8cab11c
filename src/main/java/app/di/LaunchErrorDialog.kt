package app.di

import dralalio.launcher.R

/**
 * The dialog told when a shortcut's activity could not be started: [denied] when the system
 * refused it (a SecurityException), else a plain failure.
 */
class LaunchErrorDialog(private val item: ListItem, private val denied: Boolean) : (ViewDsl) -> Unit {
    override fun invoke(dlg: ViewDsl) {
        dlg.setTitle(item.name)
        dlg.setMessage(if (denied) R.string.error_launch_denied else R.string.error_launch_failed)
        dlg.setPositiveButton(R.string.button_okay)
    }
}

/** Shows a dialog built by [builder] in front of the current one. */
fun DialogManager.show(builder: (ViewDsl) -> Unit): DialogScope = openDialog(true, null, builder)
