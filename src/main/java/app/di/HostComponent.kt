package app.di

/**
 * The home screen as the requests Android hands it reach it: [channel] passes each request to the
 * part that answers it, by its code; [context] is where the answers are kept.
 */
class HostComponent(@JvmField val context: AppContext) {
    @JvmField
    val channel = Channel()

    inner class Channel {
        /** The answer to request: for [PIN_REQUEST] (an IntentRequest), the pinned item to store, or null. */
        @Suppress("UNCHECKED_CAST")
        fun <T> send(code: Int, request: Any): T = when (code) {
            PIN_REQUEST -> (request as IntentRequest).pin() as T
            else -> throw IllegalArgumentException("No answer to request $code")
        }
    }

    companion object {
        /** A request to pin a shortcut (ACTION_CONFIRM_PIN_SHORTCUT). */
        const val PIN_REQUEST = 11
    }
}
