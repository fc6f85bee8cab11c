package app.di

import dralalio.launcher.util.PvException

/** Where the purchase verification stands. */
sealed class VerificationState {
    object Idle : VerificationState()
    object Verifying : VerificationState()

    /** Waiting for the network before verifying again. */
    object Refreshing : VerificationState()

    /** The last pass ended with [error]. */
    data class Failed(@JvmField val error: PvException) : VerificationState()
}
