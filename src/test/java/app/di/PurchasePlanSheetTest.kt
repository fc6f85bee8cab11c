/*
 * Exercises the plan picker sheet against an in-memory BillingSource. PurchasePlanState loads
 * products through the store, PlanPickerSheet renders them into the host's container, and tapping
 * a plan hands its Sku to the store's launchPurchase. The state gets the three main product ids, a
 * trial set that holds only the yearly trial id, and an offer end just over an hour ahead, which
 * drives the countdown text. load() idles the main looper after loading, so the views are filled
 * in before they are read.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.billingclient.api.Purchase
import dralalio.launcher.R
import dralalio.launcher.util.BrException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchasePlanSheetTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The amounts pair up with their display strings: 10_000_000 goes with "€10", and 90_000_000
     * with "€90".
     */
    private val monthly = Sku("l.sub.pro.monthly", "P1M", null, "o1", null, Sku.Period(10_000_000, "€10", "EUR"))
    private val yearly = Sku("l.sub.pro.yearly", "P1Y", null, "o2", null, Sku.Period(90_000_000, "€90", "EUR"))
    private val trial = Sku("l.sub.pro.yearly.trial", "P1Y", "P1W", "o3", null, Sku.Period(90_000_000, "€90", "EUR"))
    /**
     * The lifetime product has no period, and its one-time price is carried in the Pricing slot.
     */
    private val lifetime = Sku("l.iap.pro.once", null, null, null, Sku.Pricing(200_000_000, "€200", "EUR"), null)

    /** The billing stand-in: offers the four products, owns nothing, records the purchase flows it opens. */
    private class Store : BillingSource {
        var products: List<Sku> = emptyList()
        var failing = false
        val launched = ArrayList<Sku>()
        override fun addListener(listener: BillingSource.Listener) {}
        override suspend fun queryPurchases(): List<Purchase> = emptyList()
        override suspend fun acknowledge(productId: String): Purchase? = null
        override suspend fun acknowledgeWith(purchase: Purchase): Boolean = false
        // Returns only the requested products that it holds. While failing is set, it throws
        // BrException instead.
        override suspend fun queryProducts(productIds: List<String>): List<Sku> =
            if (failing) throw BrException("offline") else products.filter { it.productId in productIds }
        // ArrayList.add returns true, so every launch reports success and is recorded in order.
        override fun launchPurchase(activity: Activity, sku: Sku): Boolean = launched.add(sku)
    }

    private val store = Store().apply { products = listOf(monthly, yearly, trial, lifetime) }
    private val prefs = activity.getSharedPreferences("plan_test", Context.MODE_PRIVATE)
    private val repository = PurchaseRepository(prefs)
    private val cache = BillingViewModel(repository, CoroutineScope(SupervisorJob() + Dispatchers.IO), prefs, activity,
        Analytics(), Flags(repository), store)
    /**
     * The state's own scope has no dispatcher, so it uses the coroutines default.
     */
    private val state = PurchasePlanState(store, cache, CoroutineScope(SupervisorJob()),
        SkuSet(monthly.productId, yearly.productId, lifetime.productId), SkuSet(null, trial.productId, null),
        System.currentTimeMillis() + 3_723_500)
    private val host = object : SheetHost {
        val container = FrameLayout(activity)
        override fun getContainer(): ViewGroup = container
        override fun getPlanState(): PurchasePlanState = state
        override fun showHelp() {}
        override fun reload() {}
    }
    /**
     * The sheet shares the cache and state with the host, and load() is handed this sheet.
     */
    private val sheet = PlanPickerSheet(host, PurchasePlanSheet.Payload(cache, state))

    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private fun load() {
        state.load(sheet)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws through !! if the sheet has no view with that id.
     */
    private fun view(id: Int): android.widget.TextView = sheet.rootView.findViewById<android.widget.TextView>(id)!!

    @Test
    fun showsTheStoreProductsAndHandsTheTappedPlanToBilling() {
        load()
        assertEquals("Offer ends in 01:02:03", view(R.id.timer_text).text.toString())
        // The yearly trial is offered first; the other plans wait behind "view plans".
        assertTrue(sheet.mainTextView.text.startsWith("1 week free\n"))
        assertEquals(View.GONE, view(R.id.button_secondary).visibility)
        // Before this click the secondary button is GONE. The click brings in the monthly and
        // lifetime buttons.
        view(R.id.button_small_all_plans).performClick()
        assertTrue(view(R.id.button_secondary).text.contains("€10 / month"))
        assertTrue(view(R.id.button_tertiary).text.contains("€200 / once"))

        view(R.id.button_secondary).performClick()
        // The main text is the trial offer, so clicking it launches the trial Sku after the
        // monthly one.
        sheet.mainTextView.performClick()
        assertEquals(listOf(monthly, trial), store.launched)
        // The stand-in answers unpaid: no purchase, no Pro.
        assertFalse(cache.currentBillingState().isPro)
    }

    @Test
    fun monthlyAgainstYearlyInOneCurrencyShowsTheDiscount() {
        load()
        // Monthly at €10 comes to €120 a year, and the yearly plan costs €90. The saving is 30/120
        // = 25%, so the text opens with "Save 25%".
        assertTrue(sheet.formatPrice(monthly, yearly, false).startsWith("Save 25%\n"))
        val dollars = Sku("m", "P1M", null, null, null, Sku.Period(10_000_000, "$10", "USD"))
        // A USD monthly plan against a EUR yearly plan gives no discount comparison, only
        // "Subscribe".
        assertTrue(sheet.formatPrice(dollars, yearly, false).startsWith("Subscribe\n"))
    }

    @Test
    fun failedLoadShowsRetryWhichLoadsAgain() {
        store.failing = true
        load()
        // A failed product query leaves the message view visible, and the retry button is used to
        // try again.
        assertEquals(View.VISIBLE, sheet.messageView().visibility)
        store.failing = false
        // Retry runs the load again. Idling the main looper lets its result replace the message.
        sheet.retryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, sheet.retryButton.visibility)
        assertTrue(sheet.mainTextView.text.contains("€90 / year"))
    }
}
