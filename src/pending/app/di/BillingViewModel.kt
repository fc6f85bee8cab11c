package app.di

import android.content.Context
import android.content.SharedPreferences

import dralalio.launcher.purchase.PurchaseInfoResponse

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope

import np.dcc.protect.EntryPoint

class BillingViewModel(
    @JvmField val repository: PurchaseRepository,
    @JvmField val scope: CoroutineScope,
    @JvmField val preferences: SharedPreferences,
    @JvmField val application: Context,
    @JvmField val uiState: Analytics,
    set: Flags,
    @JvmField val listener: BillingSource
) : BillingSource.Listener, PurchaseCache {

    @JvmField
    var listeners: Collection<PurchaseCache.Listener> = ArrayList()

    /**
     * The snapshot is loaded once at construction; later changes to the preferences are not picked
     * up by this field.
     */
    @JvmField
    var billingState: BillingState =
        createBillingState(StoredBilling.load(application, preferences, set.configuration, true))

    /**
     * The init block runs after the property initializers above, so billingState and listeners
     * already exist when callbacks can arrive.
     */
    init {
        listener.addListener(this)
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // the LiveData is alive.
        repository.purchasesLiveData().observeForever {
            // Every change to the purchases notifies all registered cache listeners, including an
            // empty or unchanged list.
            listeners.forEach { it.onPurchasesChanged() }
        }
    }

    override external fun getPurchaseInfo(product: PurchaseProduct, record: PurchaseRecord): PurchaseInfoResponse

    external fun createBillingState(snapshot: StoredBilling.Snapshot): BillingState

    override external suspend fun syncPurchases(): Any?

    override external fun onBillingDisconnected()

    override external suspend fun togglePurchaseFlag(purchaseId: String): Any?

    override external suspend fun refreshPurchases(): Any?

    override external suspend fun loadPurchases(): Any?

    external fun getPurchaseState(purchase: Purchase): Int

    override external suspend fun savePurchases(purchases: Collection<*>): Any?

    override external fun currentBillingState(): BillingState

    external fun isSamePurchase(purchase: Purchase, record: PurchaseRecord): Boolean

    override external fun getProductId(): String

    override external suspend fun deletePurchases(): Any?

    override external suspend fun watchUpdates(channel: UpdateChannel): Any?

    override external fun removeListener(listener: PurchaseCache.Listener)

    override external suspend fun getPendingPurchases(): Any?

    override external suspend fun getPurchases(): Any?

    override external fun addListener(listener: PurchaseCache.Listener)

    override external suspend fun acknowledgePurchases(): Any?

    override external suspend fun restorePurchases(): Any?

    override external suspend fun updatePurchase(newRecord: PurchaseRecord, oldRecord: PurchaseRecord): Any?

    override external fun getCachedPurchases(): List<*>

    companion object {
        // The companion's static initializer runs before any instance exists, so the native bodies
        // are bound before the first external call; without it every external method fails at call
        // time.
        init {
            // Registers the native implementations of this class
            EntryPoint.stub(20)
        }

        @JvmStatic
        external suspend fun reloadState(model: BillingViewModel): Any?

        @JvmStatic
        external fun mergePurchases(model: BillingViewModel, stored: Collection<*>, fetched: Collection<*>): List<*>
    }
}
