package app.di

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * A window built for a dialog: what a host displays. Building it attaches it to its dialog, so
 * the dialog manager can take it down again through the dialog.
 */
abstract class DialogResult<T : DialogScope>(
    val host: DialogRequest,
    val dialog: T,
    val options: DialogOptions,
) {
    init {
        dialog.window = this
    }

    /** Puts the window on the host's screen; the host calls it from DialogRequest.complete. */
    abstract fun show()

    /** Closes the window without an answer; a caller waiting on the dialog gets NEUTRAL. */
    abstract fun cancel()

    /** Takes the window off the screen; a window that overrides it detaches itself from its dialog here. */
    open fun dismiss() {
        if (dialog.window === this) {
            dialog.window = null
            dialog.shown = false
        }
    }

    /** The dialog this window shows, as the window's view model. */
    val viewModel: T
        get() = dialog

    /** The host's lifecycle scope: work launched in it ends with the host. */
    val scope: CoroutineScope
        get() = host.lifecycleScope

    /** The screen the window is drawn on, with its size and insets. */
    val displayScale: DisplayScale
        get() = options.display

    /** Sizes the window for the screen; called when it is built. */
    open fun applyDisplayScale(scale: DisplayScale) {}

    /** The screen's size or insets changed. */
    open fun onDisplayScaleChanged(scale: DisplayScale) {}

    /** What every window of the dialog manager needs: the manager itself and the screen it draws on. */
    class DialogOptions(val host: DialogManager, val display: DisplayScale)
}
