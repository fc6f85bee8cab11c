package app.di

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.channels.Channel

/** Purchase updates as the store pushes them (PurchasesUpdatedListener), one list per update. */
class UpdateChannel {
    @JvmField
    val updates = Channel<List<Purchase>>(Channel.UNLIMITED)

    fun send(purchases: List<Purchase>) {
        updates.trySend(purchases)
    }

    fun close() {
        updates.close()
    }
}
