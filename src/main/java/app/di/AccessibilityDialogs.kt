package app.di

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import dralalio.launcher.R

/**
 * The dialogs of the lock-screen action (LockScreenController) about its accessibility service.
 */
object AccessibilityDialogs {

    /**
     * Tells that the service is turned on but does not answer; the positive button hands the
     * user on through [callbacks] (ServiceDialogCallbacks.DEFAULT opens the accessibility
     * settings, where the service is turned off and on again).
     */
    @JvmStatic
    fun showBrokenServiceDialog(
        context: Context,
        dialogs: DialogManager,
        @StringRes titleRes: Int,
        @StringRes textRes: Int,
        callbacks: ServiceDialogCallbacks
    ) {
        dialogs.openDialog(true, null) { dialog ->
            dialog.setTitle(titleRes)
            dialog.setMessage(textRes)
            dialog.setPositiveButton(R.string.button_okay) { callbacks.onAccept(context) }
        }
    }
}

/**
 * "I understand" in the dialog that asks for the accessibility service: the user has read what
 * the service does, so the action is turned on (the settings switch follows the pref) and the
 * accessibility settings open, where the service is turned on (LockScreenController.setFlag).
 */
@Suppress("UNCHECKED_CAST")
internal fun understandAction(controller: LockScreenApi): suspend TitledDialogWindow.(View) -> Unit =
    ViewSuspendLambda(controller, null) as suspend TitledDialogWindow.(View) -> Unit

/**
 * The negative button of the same dialog ("Disable" while the action is on, "Keep disabled"
 * while it is off): either way the action ends up off.
 */
@Suppress("UNCHECKED_CAST")
internal fun toggleAction(controller: LockScreenApi): suspend TitledDialogWindow.(View) -> Unit =
    ToggleSuspendLambda(controller, false, null) as suspend TitledDialogWindow.(View) -> Unit
