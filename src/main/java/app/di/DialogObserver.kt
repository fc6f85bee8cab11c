package app.di

import androidx.lifecycle.Observer
import dralalio.launcher.dialog.DialogManagerImpl

/**
 * Ties one host to the dialog manager: each dialog that becomes current is offered to the host,
 * which takes it when the priorities match. A null value (no dialog current) offers nothing.
 */
internal class DialogObserver(
    private val request: DialogRequest,
    private val manager: DialogManagerImpl,
) : Observer<DialogScope?> {
    override fun onChanged(value: DialogScope?) {
        if (value != null) manager.applyPriority(request, value)
    }
}
