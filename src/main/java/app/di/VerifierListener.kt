package app.di

/** The purchase verification as the Pro screens see it: its state, its listeners and a retry. */
interface VerifierListener {
    fun retryVerification()
    fun getState(): VerificationState
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onStateChanged(state: VerificationState)
    }
}
