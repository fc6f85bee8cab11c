/*
 * Sends the held intent as a pin request over the host channel and records the returned pinned
 * item in the database.
 */
package app.di

import android.content.Intent

class IntentDispatcher(
    private val host: HostComponent,
    private val intent: Intent
) {
    suspend fun dispatch() {
        val request = IntentRequest(intent, true, host)
        val item = host.channel.send<PinnedItem?>(HostComponent.PIN_REQUEST, request)

        if (item != null) {
            host.context.database.record(item)
        }
    }

}
