package app.di

import android.app.Activity
import com.android.billingclient.api.Purchase
import dralalio.launcher.util.BrException

/** The app store's billing service: the purchases it reports and their acknowledgement. */
interface BillingSource : BillingService {

    fun addListener(listener: Listener)

    /** The purchases the store reports as owned now (empty when none or no store). */
    suspend fun queryPurchases(): List<Purchase>

    /** The store's owned purchase of [productId], or null when the store does not report one. */
    suspend fun acknowledge(productId: String): Purchase?

    /** Acknowledges [purchase] with the store; false when the store refused. */
    suspend fun acknowledgeWith(purchase: Purchase): Boolean

    /**
     * Whether the store's purchase history of [skuType] lacks [record]'s purchase. A store without
     * a history throws BrException, which callers take as missing.
     */
    suspend fun isMissingFromHistory(skuType: String, record: PurchaseRecord): Boolean =
        throw BrException("no purchase history")

    /** The store's products of [productIds] as plans; ids the store does not know are left out. */
    suspend fun queryProducts(productIds: List<String>): List<Sku>

    /** Opens the store's purchase flow for [sku] over [activity]; false when it did not open. */
    fun launchPurchase(activity: Activity, sku: Sku): Boolean

    interface Listener {
        fun onBillingDisconnected()
    }
}
