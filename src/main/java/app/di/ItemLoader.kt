/*
 * Loads stored billing data for the given records on the IO dispatcher, builds a billing state
 * from it, passes null to the repository for each pending record's id on the main thread, then
 * stores the state and notifies listeners.
 */
package app.di

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemLoader(
    private val source: BillingViewModel,
    private val items: List<PurchaseRecord>
) {

    suspend operator fun invoke() = snapshot()

    private suspend fun snapshot() {
        val output = withContext(Dispatchers.IO) {
            StoredBilling.load(
                source.application, source.preferences, items, false
            )
        }

        val newState = source.createBillingState(output)

        // The main-thread switch is skipped when no records are pending.
        if (output.pendingRecords.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                output.pendingRecords.forEach { record ->
                    source.repository.update(record.id, null)
                }
            }
        }

        // The state is assigned before listeners run, so a listener reading billingState sees the
        // new value.
        source.billingState = newState
        source.listeners.forEach { it.onItemsLoaded(items, newState) }
    }
}
