package app.di

/**
 * A dialog as the dialog manager keeps it: the priority it is shown on, the dialog it replaced
 * (its back stack), its back-stack group and the window a host currently shows it in.
 */
abstract class DialogScope {
    /** Set once a host takes the dialog, or by the caller that asks for a priority. */
    var priority: DialogPriority? = null

    /** Makes teardown run once, however many paths reach the same dialog. */
    var dismissed = false

    /** The dialog this one replaced; it becomes current again when this one is closed. */
    var previous: DialogScope? = null

    /** True while a window shows this dialog. */
    var shown = false

    /**
     * Dialogs that share a non-null tag form one group: a button that clears the group takes all
     * of them off the back stack at once.
     */
    @JvmField
    var backStackGroupTag: Any? = null

    /** The window that shows this dialog, set when a window is built for it. */
    var window: DialogResult<*>? = null

    /** Whether closing without an answer is reported to the dialog as a cancel. */
    open val cancelable: Boolean
        get() = true

    /**
     * Builds the window that shows this dialog for the given host: the activity (DialogRequest)
     * that took the dialog; its environment is the themed context to build views with.
     */
    abstract suspend fun buildContent(host: DialogRequest): DialogResult<out DialogScope>

    /**
     * Reports the dialog's answer when it closes without one being given through a button. A
     * dialog without a selection has none to report, so by default its window is closed without
     * an answer; SelectionSheet reports the ids checked in it instead.
     */
    open fun dispatchSelection() {
        window?.cancel()
    }

    /** Closes the dialog without an answer. */
    open fun cancel() {
        window?.cancel()
    }

    /** Takes the dialog's window off the screen. */
    open fun dismiss() {
        val current = window ?: return
        window = null
        shown = false
        current.dismiss()
    }

    /** Pops the back stack: returns the dialog this one replaced and forgets it. */
    fun takePrevious(): DialogScope? {
        val result = previous
        previous = null
        return result
    }
}
