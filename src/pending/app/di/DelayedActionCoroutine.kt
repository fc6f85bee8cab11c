package app.di

/**
 * Waits 400 ms before running the callback.
 */
suspend fun delayedAction(callback: PendingAction<Any>) {
    DelayUtils.delay(400L)
    callback.perform()
}
