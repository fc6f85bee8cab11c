package app.di

import android.view.View
import kotlin.coroutines.Continuation

/**
 * Button of an enable/disable dialog that leaves the setting [target]: when the setting
 * ([enabled]) changes, [onEnabledChanged] hears the new value; [onToggle] runs after every
 * click. The continuation slot of the compiled lambda is unused.
 */
open class ToggleButtonLambda(
    val enabled: Boolean,
    val onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit,
    val onToggle: suspend TitledDialogWindow.() -> Unit,
    val target: Boolean,
) : suspend (TitledDialogWindow, View) -> Unit {
    override suspend fun invoke(scope: TitledDialogWindow, view: View) {
        if (enabled != target) {
            scope.onEnabledChanged(target)
        }
        scope.onToggle()
    }
}

/** "Enable" / "Keep enabled": leaves the setting on. */
class ToggleEnabledLambda(
    enabled: Boolean,
    onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit,
    onToggle: suspend TitledDialogWindow.() -> Unit,
    continuation: Continuation<*>?
) : ToggleButtonLambda(enabled, onEnabledChanged, onToggle, true)

/** "Disable" / "Keep disabled": leaves the setting off. */
class ToggleDisabledLambda(
    enabled: Boolean,
    onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit,
    onToggle: suspend TitledDialogWindow.() -> Unit,
    continuation: Continuation<*>?
) : ToggleButtonLambda(enabled, onEnabledChanged, onToggle, false)
