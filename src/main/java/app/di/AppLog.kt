package app.di

import timber.log.Timber

/** The app's debug log (through Timber): DrawableUtils logs caught exceptions with it, the app-row tasks what they did. */
object AppLog {
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }
}
