package app.di

import dralalio.launcher.purchase.PurchaseInfoResponse

/** The cached purchases and the billing state derived from them. */
interface PurchaseCache : PurchaseStore {
    fun getPurchaseInfo(product: PurchaseProduct, record: PurchaseRecord): PurchaseInfoResponse
    suspend fun syncPurchases(): Any?

    /** Merges the store's answer into [repository]'s records and rebuilds the state from them. */
    suspend fun sync(repository: PurchaseRepository): Any?
    suspend fun togglePurchaseFlag(purchaseId: String): Any?
    suspend fun refreshPurchases(): Any?
    suspend fun loadPurchases(): Any?
    suspend fun savePurchases(purchases: Collection<*>): Any?
    fun currentBillingState(): BillingState

    /** Whether the current billing state grants Pro (a record the backend verified). */
    fun isPro(): Boolean = currentBillingState().isPro
    fun getProductId(): String
    suspend fun deletePurchases(): Any?
    suspend fun watchUpdates(channel: UpdateChannel): Any?
    fun removeListener(listener: Listener)
    suspend fun getPendingPurchases(): Any?
    suspend fun getPurchases(): List<PurchaseRecord>
    fun addListener(listener: Listener)
    suspend fun acknowledgePurchases(): Any?
    suspend fun restorePurchases(): Any?
    suspend fun updatePurchase(newRecord: PurchaseRecord, oldRecord: PurchaseRecord): Any?
    fun getCachedPurchases(): List<*>

    /** Whether the user may still start a free trial: no purchase of theirs ran one. */
    fun getTrialState(): TrialState

    class TrialState(@JvmField val eligible: Boolean)

    interface Listener {
        /** The stored purchases changed. */
        fun onPurchasesChanged()

        /** A load of [items] produced [state]. */
        fun onItemsLoaded(items: List<PurchaseRecord>, state: BillingState)
    }
}
