package app.di

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.edit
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
        dialogs: ShortcutRepository2,
        @StringRes titleRes: Int,
        @StringRes textRes: Int,
        callbacks: ServiceDialogCallbacks
    ) {
        dialogs.createItem(true, null) { dialog ->
            dialog.setErrorRes(titleRes)
            dialog.setMessage(textRes)
            dialog.positiveButton(R.string.button_okay) { callbacks.onAccept(context) }
        }
    }
}

/** The pref the settings switch and LockScreenController share; it lives in the default prefs file. */
private const val LOCK_SCREEN_ACTION_ENABLED = "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED"

/**
 * "I understand" in the dialog that asks for the accessibility service: the user has read what
 * the service does, so the action is turned on (the settings switch follows the pref) and the
 * accessibility settings open, where the service is turned on.
 */
internal fun understandAction(controller: LockScreenApi): suspend CoroutineScope2.(View) -> Unit = { view ->
    if (!controller.readActionEnabled()) {
        PreferenceManager.getDefaultSharedPreferences(view.context).edit {
            putBoolean(LOCK_SCREEN_ACTION_ENABLED, true)
        }
    }
    ServiceDialogCallbacks.DEFAULT.onAccept(view.context)
}

/**
 * The negative button of the same dialog ("Disable" while the action is on, "Keep disabled"
 * while it is off): either way the action ends up off.
 */
internal fun toggleAction(controller: LockScreenApi): suspend CoroutineScope2.(View) -> Unit = { view ->
    if (controller.readActionEnabled()) {
        PreferenceManager.getDefaultSharedPreferences(view.context).edit {
            putBoolean(LOCK_SCREEN_ACTION_ENABLED, false)
        }
    }
}
