package app.di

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

    /** Takes the window off the screen. */
    abstract fun dismiss()

    /** What every window of the dialog manager needs: the manager itself and the screen it draws on. */
    class DialogOptions(val host: ShortcutRepository2, val display: DisplayScale)
}
