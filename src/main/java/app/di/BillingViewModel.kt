/*
 * Keeps the app's stored purchase records in step with the billing store and tells registered
 * listeners when they change. Answers from the store, whether queried or pushed through an update
 * channel, are merged into the repository's records by mergePurchases and written back.
 * reloadState then runs ItemLoader over the current records and returns billingState. Every
 * repository read and write is switched to Dispatchers.Main. The init block registers this object
 * with its BillingSource and observes the repository's live data, so each change there reaches
 * every PurchaseCache listener.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

import dralalio.launcher.purchase.PurchaseInfoResponse

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import np.dcc.protect.EntryPoint

class BillingViewModel(
    @JvmField val repository: PurchaseRepository,
    @JvmField val scope: CoroutineScope,
    @JvmField val preferences: SharedPreferences,
    @JvmField val application: Context,
    @JvmField val uiState: Analytics,
    set: Flags,
    @JvmField val listener: BillingSource
) : BillingSource.Listener, PurchaseCache, LlmClient {

    /**
     * Never mutated in place: addListener and removeListener assign a new collection, so a
     * notification loop keeps iterating its own snapshot even if a listener registers or
     * unregisters during it.
     */
    @JvmField
    var listeners: Collection<PurchaseCache.Listener> = ArrayList()

    /**
     * Built during construction from the persisted snapshot, so a state exists before any sync has
     * run.
     */
    @JvmField
    var billingState: BillingState =
        createBillingState(StoredBilling.load(application, preferences, set.configuration, true))

    init {
        listener.addListener(this)
        // observeForever has no lifecycle owner and must be called on the main thread, so this
        // object has to be constructed there.
        repository.purchasesLiveData().observeForever {
            listeners.forEach { it.onPurchasesChanged() }
        }
    }

    override fun getPurchaseInfo(product: PurchaseProduct, record: PurchaseRecord): PurchaseInfoResponse {
        // Throws IllegalArgumentException when the ids differ.
        require(product.productId == record.productId) { "record ${record.id} is not a ${product.productId} purchase" }
        // Verified means the backend granted Pro for it; nothing local sets that bit.
        return PurchaseInfoResponse(record.productId, product.type, record.purchaseToken, record.grantsPro)
    }

    fun createBillingState(snapshot: StoredBilling.Snapshot): BillingState = BillingState(snapshot.records)

    override suspend fun syncPurchases(): Any? = sync(repository)

    override suspend fun sync(repository: PurchaseRepository): Any? {
        // The store's answer merged into the stored records, then the state is rebuilt.
        val fetched = listener.queryPurchases()
        // The store query runs in the caller's context; only the read of the stored records is
        // switched to Main.
        val merged = mergePurchases(this, withContext(Dispatchers.Main) { repository.current() }, fetched)
        // mergePurchases returns List<*>, and the filter restores the element type that replaceAll
        // needs.
        withContext(Dispatchers.Main) { repository.replaceAll(merged.filterIsInstance<PurchaseRecord>()) }
        return reloadState(this)
    }

    override fun onBillingDisconnected() {
        // Without the store the stored records stay in force; the state is rebuilt from them.
        scope.launch { refreshPurchases() }
    }

    override suspend fun togglePurchaseFlag(purchaseId: String): Any? {
        // Flips the record's "new to the user" mark.
        val old = repository.current().firstOrNull { it.id == purchaseId } ?: return false
        // Returns false when no record has that id, otherwise updatePurchase's result. For
        // example, a FLAG_OWNED|FLAG_NEW record becomes FLAG_OWNED, and a second call sets
        // FLAG_NEW again.
        return updatePurchase(old.copy(flags = old.flags xor PurchaseRecord.FLAG_NEW), old)
    }

    override suspend fun refreshPurchases(): Any? = reloadState(this)

    override suspend fun loadPurchases(): Any? {
        ItemLoader(this, withContext(Dispatchers.Main) { repository.current() })()
        return billingState
    }

    /**
     * Any other store state, such as unspecified, maps to STATE_UNSPECIFIED.
     */
    fun getPurchaseState(purchase: Purchase): Int = when (purchase.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> PurchaseRecord.STATE_PURCHASED
        Purchase.PurchaseState.PENDING -> PurchaseRecord.STATE_PENDING
        else -> PurchaseRecord.STATE_UNSPECIFIED
    }

    override suspend fun savePurchases(purchases: Collection<*>): Any? {
        val records = purchases.filterIsInstance<PurchaseRecord>()
        withContext(Dispatchers.Main) { repository.replaceAll(records) }
        return records
    }

    override fun currentBillingState(): BillingState = billingState

    /**
     * Both the token and the product must match, so one Purchase covering two products matches two
     * separate records.
     */
    fun isSamePurchase(purchase: Purchase, record: PurchaseRecord): Boolean =
        purchase.purchaseToken == record.purchaseToken && record.productId in purchase.products

    override fun getProductId(): String = billingState.proRecord?.productId ?: ""

    override suspend fun deletePurchases(): Any? {
        savePurchases(emptyList<PurchaseRecord>())
        return reloadState(this)
    }

    override suspend fun watchUpdates(channel: UpdateChannel): Any? {
        // Each pushed list is merged like a query's answer; returns when the channel closes.
        for (update in channel.updates) {
            // Each update is written and the state is rebuilt before the loop waits for the next
            // one.
            savePurchases(mergePurchases(this, withContext(Dispatchers.Main) { repository.current() }, update))
            reloadState(this)
        }
        return billingState
    }

    override fun removeListener(listener: PurchaseCache.Listener) {
        listeners = listeners - listener
    }

    override suspend fun getPendingPurchases(): Any? = getPurchases().filter { it.isPending }

    override suspend fun getPurchases(): List<PurchaseRecord> = withContext(Dispatchers.Main) { repository.current() }

    override fun addListener(listener: PurchaseCache.Listener) {
        // Duplicates are ignored, with equality deciding what counts as one.
        if (listener !in listeners) listeners = listeners + listener
    }

    override suspend fun acknowledgePurchases(): Any? {
        // Paid purchases the store has not yet seen acknowledged; Pro is not touched here.
        var count = 0
        for (record in getPurchases()) {
            // Only purchased records not yet marked as acknowledged are tried; pending or
            // unspecified ones are skipped.
            if (record.purchaseState != PurchaseRecord.STATE_PURCHASED || record.isPlayAcknowledged) continue
            val play = listener.acknowledge(record.productId) ?: continue
            // The count goes up whenever acknowledgeWith succeeds, even if updatePurchase declines
            // because the stored record changed in the meantime.
            if (play.purchaseToken == record.purchaseToken && listener.acknowledgeWith(play)) {
                updatePurchase(record.copy(isPlayAcknowledged = true), record)
                count++
            }
        }
        return count
    }

    override suspend fun restorePurchases(): Any? {
        // A restore asks the store again and lets records without a backend token be tried anew.
        for (record in getPurchases()) {
            if ((record.flags and PurchaseRecord.FLAG_NO_TOKEN) != 0) {
                // Only that bit is cleared, so FLAG_NO_TOKEN|FLAG_OWNED becomes FLAG_OWNED.
                updatePurchase(record.copy(flags = record.flags and PurchaseRecord.FLAG_NO_TOKEN.inv()), record)
            }
        }
        return syncPurchases()
    }

    override suspend fun updatePurchase(newRecord: PurchaseRecord, oldRecord: PurchaseRecord): Any? =
        withContext(Dispatchers.Main) {
            // Written only while the stored record is still the old one.
            if (repository.current().none { it == oldRecord }) return@withContext false
            repository.update(oldRecord.id, newRecord)
            true
        }

    override fun getCachedPurchases(): List<*> = billingState.records

    override fun getTrialState(): PurchaseCache.TrialState =
        PurchaseCache.TrialState(billingState.records.none { (it.flags and PurchaseRecord.FLAG_TRIAL) != 0 })

    companion object {
        init {
            // Registers the native implementations of this class
            EntryPoint.stub(20)
        }

        @JvmStatic
        suspend fun reloadState(model: BillingViewModel): Any? {
            ItemLoader(model, withContext(Dispatchers.Main) { model.repository.current() })()
            return model.billingState
        }

        @JvmStatic
        fun mergePurchases(model: BillingViewModel, stored: Collection<*>, fetched: Collection<*>): List<*> {
            // Stored records keep their verification bits; the store decides state, ownership and
            // acknowledgement. A record the store no longer reports loses the owned bit.
            val purchases = fetched.filterIsInstance<Purchase>()
            val result = ArrayList<PurchaseRecord>()
            // A Purchase that matches any stored record lands here, so its other products never
            // produce new records below.
            val matched = HashSet<Purchase>()
            for (record in stored.filterIsInstance<PurchaseRecord>()) {
                // The first fetched purchase with the same token and product wins.
                val purchase = purchases.firstOrNull { model.isSamePurchase(it, record) }
                if (purchase == null) {
                    // Every other flag, including the verification bits, is kept; only ownership
                    // is dropped.
                    result.add(record.copy(flags = record.flags and PurchaseRecord.FLAG_OWNED.inv()))
                } else {
                    matched.add(purchase)
                    result.add(record.copy(
                        purchaseState = model.getPurchaseState(purchase),
                        isPlayAcknowledged = purchase.isAcknowledged,
                        flags = record.flags or PurchaseRecord.FLAG_OWNED,
                    ))
                }
            }
            for (purchase in purchases) {
                // Each unmatched purchase yields one new owned record per product, marked new. For
                // example, token t with products a and b gives ids t:a and t:b.
                if (purchase in matched) continue
                for (productId in purchase.products) {
                    result.add(PurchaseRecord(
                        purchase.purchaseToken + ":" + productId,
                        purchase.accountIdentifiers?.obfuscatedAccountId,
                        productId, purchase.purchaseToken, purchase.purchaseTime,
                        model.getPurchaseState(purchase),
                        PurchaseRecord.FLAG_OWNED or PurchaseRecord.FLAG_NEW,
                        null, purchase.isAcknowledged,
                    ))
                }
            }
            return result
        }
    }

    override fun isAvailable(): Boolean = isPro()

    override fun addListener(listener: LlmClient.SessionListener, notifyNow: Boolean) {
        // A fresh adapter is made on every call, so registering the same session listener twice is
        // not filtered out, and removeListener cannot find the adapter through the session
        // listener.
        addListener(object : PurchaseCache.Listener {
            override fun onPurchasesChanged() = listener.onSessionEvent(SessionEvent("purchases"))
            override fun onItemsLoaded(items: List<PurchaseRecord>, state: BillingState) {}
        })
        // With notifyNow the listener gets one event at once, before any change happens.
        if (notifyNow) listener.onSessionEvent(SessionEvent("purchases"))
    }
}
