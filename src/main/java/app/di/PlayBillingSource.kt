/*
 * Wraps the billing client's callbacks as suspending calls. Each query first awaits connect(),
 * which starts a connection only when the client is not ready and throws when setup fails. Each
 * callback then either resumes the caller or throws a BrException. Purchase and product queries
 * run once for one-time products and once for subscriptions, and the two lists are joined.
 * queryProducts fills the details map that launchPurchase reads, so a product can be bought only
 * after a query has returned it. Registered listeners hear when the service disconnects.
 */
package app.di

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import dralalio.launcher.util.BrException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The store's billing service through Play Billing. Purchases the store pushes go to [updates];
 * a failed connection or query throws BrException, so callers keep what they had.
 */
class PlayBillingSource(context: Context, private val updates: UpdateChannel) : BillingSource {

    /**
     * Guarded by its own lock; a listener added twice is kept once.
     */
    private val listeners = ArrayList<BillingSource.Listener>()

    /** The store's details of the products last queried, which the purchase flow needs. */
    private val details = HashMap<String, ProductDetails>()

    /**
     * The application context keeps the client from holding on to whichever activity created this
     * source; pushed purchases reach updates only with an OK result and a non-null list, and other
     * results are dropped here.
     */
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                updates.send(purchases)
            }
        }
        .enablePendingPurchases()
        .build()

    override fun addListener(listener: BillingSource.Listener) {
        synchronized(listeners) { if (listener !in listeners) listeners.add(listener) }
    }

    private suspend fun connect() {
        // A ready client is reused; otherwise the caller suspends until setup reports back.
        if (client.isReady) return
        val result = suspendCancellableCoroutine<BillingResult> { cont ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // Only a setup result that arrives while the wait is still active resumes it,
                    // so a cancelled wait or a second report is ignored.
                    if (cont.isActive) cont.resume(result)
                }

                override fun onBillingServiceDisconnected() {
                    // The list is copied under the lock and called outside it, so a listener may
                    // add listeners while it is told.
                    synchronized(listeners) { listeners.toList() }.forEach { it.onBillingDisconnected() }
                }
            })
        }
        // Any non-OK setup code throws with the code and the debug message, and nothing is
        // queried.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BrException("billing setup failed: ${result.responseCode} ${result.debugMessage}")
        }
    }

    override suspend fun queryPurchases(): List<Purchase> {
        connect()
        val all = ArrayList<Purchase>()
        // Two queries in turn: one-time purchases are listed first, then subscriptions; a failure
        // in either throws, and nothing gathered so far is returned.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            all += suspendCancellableCoroutine<List<Purchase>> { cont ->
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        cont.resume(list)
                    } else {
                        cont.resumeWithException(BrException("purchase query failed: ${result.responseCode}"))
                    }
                }
            }
        }
        return all
    }

    /**
     * The first purchase, of either type, whose product list holds the id; null when none does.
     */
    override suspend fun acknowledge(productId: String): Purchase? =
        queryPurchases().firstOrNull { productId in it.products }

    override suspend fun acknowledgeWith(purchase: Purchase): Boolean {
        connect()
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // Resumes true only on OK; any other code gives false, not an exception, unlike the
        // queries.
        return suspendCancellableCoroutine { cont ->
            client.acknowledgePurchase(params) { result ->
                cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
            }
        }
    }

    override suspend fun isMissingFromHistory(skuType: String, record: PurchaseRecord): Boolean {
        connect()
        val history = suspendCancellableCoroutine<List<PurchaseHistoryRecord>> { cont ->
            client.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build()) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null list counts as an empty history.
                    cont.resume(list ?: emptyList())
                } else {
                    cont.resumeWithException(BrException("purchase history query failed: ${result.responseCode}"))
                }
            }
        }
        // True when no history record has this record's token, so with an empty history every
        // record counts as missing.
        return history.none { it.purchaseToken == record.purchaseToken }
    }

    override suspend fun queryProducts(productIds: List<String>): List<Sku> {
        connect()
        val found = ArrayList<ProductDetails>()
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            // Each id is asked for under both types; found collects whatever each typed query
            // returned.
            val products = productIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            found += suspendCancellableCoroutine<List<ProductDetails>> { cont ->
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        cont.resume(list)
                    } else {
                        cont.resumeWithException(BrException("product query failed: ${result.responseCode}"))
                    }
                }
            }
        }
        // A later query overwrites an id's details and keeps ids from earlier queries; details are
        // stored even for products Sku.of maps to null.
        synchronized(details) { found.forEach { details[it.productId] = it } }
        return found.mapNotNull { Sku.of(it) }
    }

    override fun launchPurchase(activity: Activity, sku: Sku): Boolean {
        // No details are stored for this id, because no query has returned it, so no flow starts
        // and the result is false.
        val product = synchronized(details) { details[sku.productId] } ?: return false
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // The offer token is set only when the Sku carries one.
        if (sku.offerToken != null) params.setOfferToken(sku.offerToken)
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        // True only when the flow starts; the purchase itself arrives later through the client
        // listener into updates.
        return client.launchBillingFlow(activity, flow).responseCode == BillingClient.BillingResponseCode.OK
    }
}
