package app.di

/**
 * A window built for a dialog: what a host displays. Building it attaches it to its dialog, so
 * the dialog manager can take it down again through the dialog.
 */
abstract class DialogResult<T : DialogScope>(val dialog: T, val options: DialogOptions) {
    init {
        dialog.window = this
        dialog.shown = true
    }

    /** Closes the window without an answer; a caller waiting on the dialog gets none. */
    abstract fun cancel()

    /** Takes the window off the screen. */
    abstract fun dismiss()

    /** What every window of the dialog manager needs: the manager itself and the screen it draws on. */
    class DialogOptions(val host: ShortcutRepository2, val display: DisplayScale)
}
