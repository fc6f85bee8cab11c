/*
 * Checks PurchaseVerifier against a MockWebServer backend, and against the app's own graph with a
 * local BackendServer. Three things are covered: a login token whose signature cannot be checked
 * is refused, HTTP failures surface as PvException codes, and no purchase turns Pro on without a
 * verified token. The backend address is written to the default preferences before HttpApiClient
 * is built, so its requests reach the test server. verifyCode runs a single verification and
 * returns the PvException it must throw.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.util.Base64
import dralalio.launcher.backend.BackendServer
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import com.android.billingclient.api.Purchase
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.PvException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseVerifierTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("verifier_test", Context.MODE_PRIVATE)
    private val server = MockWebServer()

    /** The real client, its backend address setting pointed at the local server. */
    private val api = run {
        // commit writes synchronously, so the address is stored before the client below is
        // created.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
            .putString(HttpApiClient.KEY_BACKEND_URL, server.url("").toString().trimEnd('/')).commit()
        HttpApiClient(app, Json, ClientPolicy { false })
    }

    private val store = object : BillingSource {
        override fun addListener(listener: BillingSource.Listener) {}
        override suspend fun queryPurchases(): List<Purchase> = emptyList()
        override suspend fun acknowledge(productId: String): Purchase? = null
        override suspend fun acknowledgeWith(purchase: Purchase): Boolean = false
        override suspend fun queryProducts(productIds: List<String>): List<Sku> = emptyList()
        override fun launchPurchase(activity: android.app.Activity, sku: Sku): Boolean = false
    }
    private val repository = PurchaseRepository(prefs)
    /**
     * The model shares the repository and preferences with the verifier, so isPro reflects
     * whatever verification writes.
     */
    private val model = BillingViewModel(repository, CoroutineScope(Dispatchers.IO), prefs, app, Analytics(), Flags(repository), store)

    // The verifier's own passes are not run here: its scope is already cancelled.
    private val verifier = PurchaseVerifier(CoroutineScope(Job().apply { cancel() }), RemoteConfig(), prefs, app,
        Analytics(), api, store, model, Dispatchers.IO)

    @After
    fun tearDown() {
        // Shutting the server down after each test frees its port, and any responses left queued
        // are dropped.
        server.shutdown()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * URL-safe Base64 with no padding and no wrapping, which is the segment encoding a JWT uses.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /** A token with the backend's header and claims but no backend signature. */
    private fun token(iat: Long, exp: Long) =
        b64("""{"alg":"RS256"}""") + "." + b64("""{"iat":$iat,"exp":$exp}""") + "." + b64("forged")

    /**
     * Every record is for the same purchase and product. Only the flags, the token and the
     * purchase state differ between cases.
     */
    private fun record(flags: Int, jwt: String? = null, state: Int = PurchaseRecord.STATE_PURCHASED) =
        PurchaseRecord("p1", "user-1", "launcher.iap.pro.lifetime", "play-token", 1L, state, flags, jwt, false)

    private fun verifyCode(record: PurchaseRecord): PvException {
        try {
            runBlocking { verifier.verifyPurchase(record, null, LicenseCheck.create(app, prefs)) }
        } catch (e: PvException) {
            return e
        }
        // fail throws AssertionError. The extra throw lets the function type-check, because fail's
        // return type is Unit.
        fail("verification passed"); throw AssertionError()
    }

    @Test
    fun verificationAsksTheBackendAndGrantsNoProWithoutItsSignature() {
        val now = System.currentTimeMillis() / 1000
        // Each verifyCode call takes one queued response, in order: a token, then a 401, then an
        // error body.
        server.enqueue(MockResponse().setBody("""{"token":"${token(now, now + 3600)}"}"""))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"error":"unknown purchase"}"""))
        val paid = record(0x1 or 0x4)
        repository.replaceAll(listOf(paid))

        // A token whose signature cannot be checked against the backend's key is refused (code 4).
        assertEquals(4, verifyCode(paid).code)
        // The first recorded request is the login, and its JSON body must name the product, the
        // user and this install's client id.
        val request = server.takeRequest()
        assertEquals("/api/login", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"productId\":\"launcher.iap.pro.lifetime\"") && body.contains("\"userId\":\"user-1\""))
        assertTrue(body.contains(LicenseCheck.create(app, prefs).clientId))
        // No login (401) for a purchase not yet verified, and a server error: both code 3.
        val noLogin = verifyCode(paid)
        assertEquals(3, noLogin.code)
        // A 401 surfaces as code 3, with the HttpException that carries the status kept as the
        // cause.
        assertEquals(401, (noLogin.cause as HttpException).statusCode)
        assertEquals(3, verifyCode(paid).code)

        // Nothing was written and Pro stays off.
        assertEquals(listOf(paid), repository.current())
        assertFalse(model.isPro())
    }

    @Test
    fun tokensAreRefreshedWhenMissingSkewedOrDue() {
        val now = System.currentTimeMillis() / 1000
        // Five cases: a record with no token needs a refresh. A token issued 600 s in the future
        // is skewed and needs one. A token issued 3000 s ago that expires in 600 s is due for one.
        // A token issued 60 s ago and valid for an hour needs none.
        assertTrue(verifier.needsRefresh(record(0x1)))
        assertTrue(verifier.needsRefresh(record(0x1, token(now + 600, now + 3600))))
        assertTrue(verifier.needsRefresh(record(0x1, token(now - 3000, now + 600))))
        assertFalse(verifier.needsRefresh(record(0x1, token(now - 60, now + 3600))))
        // Pending records are never refreshed.
        assertFalse(verifier.needsRefresh(record(0x1, null, PurchaseRecord.STATE_PENDING)))
    }

    @Test
    fun aPurchaseThatComesBackReachesTheVerifierAndIsRefusedBehindTheVersionCheck() {
        val licence = BackendServer()
        // A synchronized list is used because Timber may log from the IO threads that verification
        // runs on.
        val logs = java.util.Collections.synchronizedList(ArrayList<String>())
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        }
        Timber.plant(tree)
        try {
            // Points the app's own client at the local BackendServer before the graph is read.
            app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
                .putString(HttpApiClient.KEY_BACKEND_URL, licence.baseUrl()).commit()
            // The app's own graph; the store reports nothing by itself: the test's call hands it a purchase.
            val koin = GlobalContext.get()
            val cache = koin.get<PurchaseCache>()
            // Pushes one purchase in through UpdateChannel, as the store would report it. The
            // first string is the purchase JSON and "sig" is its signature.
            koin.get<UpdateChannel>().send(listOf(Purchase(
                """{"orderId":"o1","packageName":"x","productId":"launcher.iap.pro.lifetime","purchaseTime":1,""" +
                    """"purchaseState":0,"purchaseToken":"play-token","acknowledged":false}""", "sig")))
            // Waits up to 10 s for the verifier's failure log, idling the main looper and sleeping
            // 5 ms between checks.
            val deadline = System.currentTimeMillis() + 10_000
            while (logs.none { it.startsWith("Verification failed") } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            // The purchase reached the verifier, which asked for its login: this build is past its
            // expiry, so the client sends nothing (code 0) and the purchase grants no Pro.
            assertTrue(logs.toString(), logs.contains("requestValidJwt for purchase: launcher.iap.pro.lifetime"))
            assertTrue(koin.get<LauncherStateManager>().isClientOutdated())
            assertTrue(logs.toString(), logs.any { it.startsWith("Verification failed") && "code 0" in it })
            assertFalse(cache.isPro())
        } finally {
            // The tree is removed and the server stopped even when an assertion fails, so later
            // tests neither log into this list nor find the server still running.
            Timber.uproot(tree)
            licence.stop()
        }
    }
}
