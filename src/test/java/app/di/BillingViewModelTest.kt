/*
 * Tests BillingViewModel's purchase loading and syncing against a PurchaseRepository on a private
 * SharedPreferences file and a TestStore that reports whatever owned holds. Suspend calls run on
 * an IO scope through call(), which keeps idling the main looper until they finish, so any work
 * the model posts to the main thread can complete. Tests fill the repository with records from
 * record(), run loadPurchases() or syncPurchases(), and then check the repository's current()
 * list, the published BillingState and the listener's callbacks.
 */
package app.di

import android.content.Context
import android.os.Looper
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("billing_test", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The test's own store answer: what the store reports as owned (nothing unless a test sets it). */
    private class TestStore : BillingSource {
        var owned: List<Purchase> = emptyList()
        override fun addListener(listener: BillingSource.Listener) {}
        override suspend fun queryPurchases(): List<Purchase> = owned
        // Answers with the first owned purchase that lists productId, or null when none does.
        override suspend fun acknowledge(productId: String): Purchase? = owned.firstOrNull { productId in it.products }
        override suspend fun acknowledgeWith(purchase: Purchase): Boolean = false
        override suspend fun queryProducts(productIds: List<String>): List<Sku> = emptyList()
        override fun launchPurchase(activity: android.app.Activity, sku: Sku): Boolean = false
    }

    private val store = TestStore()
    private val repository = PurchaseRepository(prefs)
    private val model = BillingViewModel(repository, scope, prefs, app, Analytics(), Flags(repository), store)

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** Runs a suspend call off the main thread while the main looper keeps running its posts. */
    private fun <T> call(block: suspend () -> T): T {
        // Polling isCompleted instead of blocking leaves this thread free to idle the looper.
        // runBlocking on await() then returns the result or rethrows the block's failure.
        val job = scope.async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return runBlocking { job.await() }
    }

    /**
     * Every record has the same product id and a token derived from id. time defaults to now, so a
     * record is only dated far back when a test passes a time, as the stale one does with 0L.
     */
    private fun record(id: String, state: Int, flags: Int, time: Long = System.currentTimeMillis(), jwt: String? = null) =
        PurchaseRecord(id, null, "launcher.sub.pro.yearly", "token-$id", time, state, flags, jwt, false)

    /**
     * A store purchase built from order JSON and a signature, already marked acknowledged, whose
     * purchaseToken is token.
     */
    private fun purchase(token: String) = Purchase(
        """{"orderId":"o1","packageName":"x","productId":"launcher.iap.pro.once","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"$token","acknowledged":true}""", "sig")

    @Test
    fun itemLoaderDropsStalePendingRecordsAndPublishesState() {
        val stale = record("stale", PurchaseRecord.STATE_PENDING, 0x1, time = 0L)
        val paid = record("paid", PurchaseRecord.STATE_PURCHASED, 0x1)
        repository.replaceAll(listOf(stale, paid))
        val loaded = ArrayList<Pair<List<PurchaseRecord>, BillingState>>()
        model.addListener(object : PurchaseCache.Listener {
            override fun onPurchasesChanged() {}
            override fun onItemsLoaded(items: List<PurchaseRecord>, state: BillingState) { loaded += items to state }
        })

        call { model.loadPurchases() }

        assertEquals(listOf(paid), repository.current())
        assertEquals(listOf(paid), model.currentBillingState().records)
        assertEquals(listOf(listOf(stale, paid)), loaded.map { it.first })
        assertTrue(loaded.single().second === model.billingState)
        // Paid on the store but never verified by the backend: no Pro.
        assertFalse(model.currentBillingState().isPro)
        assertEquals("", model.getProductId())
    }

    @Test
    fun proStaysOffUnlessTheStoreStillOwnsAVerifiedPurchase() {
        // A record the backend once verified loses Pro when the store no longer reports it.
        repository.replaceAll(listOf(record("v", PurchaseRecord.STATE_PURCHASED, 0x1 or 0x8 or 0x200, jwt = "j")))
        call { model.loadPurchases() }
        assertTrue(model.currentBillingState().isPro)
        call { model.syncPurchases() }
        assertFalse(model.currentBillingState().isPro)
        assertEquals(0, repository.current().single().flags and 0x1)

        // A purchase the store reports as new is owned and new, but unverified: still no Pro.
        store.owned = listOf(purchase("t2"))
        call { model.syncPurchases() }
        val added = repository.current().single { it.purchaseToken == "t2" }
        assertEquals(0x1 or 0x4, added.flags)
        assertTrue(added.isPlayAcknowledged)
        assertFalse(model.currentBillingState().isPro)
    }
}
