/*
 * Waits 400 milliseconds in the calling coroutine, then runs the callback's perform.
 */
package app.di

import kotlinx.coroutines.delay

suspend fun delayedAction(callback: PendingAction<Any>) {
    delay(400L)
    callback.perform()
}
