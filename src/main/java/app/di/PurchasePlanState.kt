package app.di

import android.app.Activity
import dralalio.launcher.util.BrException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The purchase screen's plan state: the product id of each plan slot, the trial products, the
 * store's products loaded for them and whether all plans are shown. It is the sheet's purchase
 * remote config too: a trial is on offer while trial products are set and the user never ran one.
 */
class PurchasePlanState(
    @JvmField val billing: BillingSource,
    @JvmField val purchases: PurchaseCache,
    @JvmField val scope: CoroutineScope,
    @JvmField val skuIds: SkuSet<String>,
    @JvmField val trialSkus: SkuSet<String>?,
    /** When the screen's Pro offer ends (epoch ms), or null when there is no offer. */
    @JvmField val offerEndTimeMillis: Long? = null,
) : SheetParams {

    /** The purchase UI of the plans, when the state was built by ItemFactory (Koin's definition). */
    @JvmField
    var planClient: PlanClient? = null

    /** ItemFactory's: the plans and services [payload] holds, shown through [planClient]. */
    constructor(payload: PurchaseSource.Payload, planClient: PlanClient) :
        this(payload.billing, payload.purchases, payload.scope, payload.skuIds, payload.trialSkus) {
        this.planClient = planClient
    }

    /** The store's products by product id, filled by [load]. */
    @JvmField
    val skus: MutableMap<String, Sku> = LinkedHashMap()

    @JvmField
    var allPlansEnabled: Boolean = false

    /**
     * Loads the plans' products from the store, then binds [sheet] and, while there is an offer and
     * the sheet shows a countdown, counts down to its end; a failed query shows the sheet's error.
     */
    fun load(sheet: BottomSheet): Job = scope.launch(Dispatchers.Main) {
        val ids = listOfNotNull(skuIds.monthly, skuIds.yearly, skuIds.lifetime,
            trialSkus?.monthly, trialSkus?.yearly, trialSkus?.lifetime).distinct()
        try {
            billing.queryProducts(ids).forEach { skus[it.productId] = it }
        } catch (e: BrException) {
            sheet.showError()
            return@launch
        }
        sheet.bind()
        if (offerEndTimeMillis != null && sheet is CountdownHost.Holder) {
            sheet.timerText.visibility = android.view.View.VISIBLE
            countdownCoroutine(offerEndTimeMillis, sheet, sheet)
        }
    }

    /** Hands the plan [productId] to the store's purchase flow; false when its product is not loaded or the flow did not open. */
    fun buy(activity: Activity, productId: String?): Boolean {
        val sku = skus[productId] ?: return false
        return billing.launchPurchase(activity, sku)
    }

    override fun isFreeTrialAvailable(): Boolean = trialSkus != null && purchases.getTrialState().eligible

    override fun isFreeTrialParticipated(): Boolean = !purchases.getTrialState().eligible
}
