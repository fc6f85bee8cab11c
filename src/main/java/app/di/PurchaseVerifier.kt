/*
 * Picks which cached purchases need a token refresh or acknowledgement and runs that work as one
 * background pass, retrying it on failure. The cache's load callback and retryVerification start a
 * pass through handlePurchases, and each new pass cancels the one before. A pass runs
 * refreshAndAcknowledge, which acknowledges purchases through the billing source and calls
 * verifyPurchase for each token that is due. verifyPurchase writes new tokens and flags back to
 * the cache, and getFlags works out the flag bits. The current pass lives in verificationJob, and
 * every change to the shared verification state is pushed to the registered listeners.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

import dralalio.launcher.purchase.PurchaseInfoResponse
import dralalio.launcher.util.BrException
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.PvException

import com.android.billingclient.api.Purchase

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher as Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import timber.log.Timber

/**
 * Registers itself with purchaseCache and starts a first pass as soon as it is built, so every
 * dependency must be ready when the constructor runs.
 */
class PurchaseVerifier(
    val scope: CoroutineScope,
    val config: RemoteConfig,
    val prefs: SharedPreferences,
    val context: Context,
    val analytics: Analytics,
    val retryPolicy: NetworkApi,
    val billingSource: BillingSource,
    val purchaseCache: PurchaseCache,
    val dispatcher: Dispatcher,
) : VerifierListener, PurchaseCache.Listener {

    /**
     * Listeners are called in the order they were added, and the same listener is never added
     * twice.
     */
    val listeners = ArrayList<VerifierListener.Listener>()
    /**
     * Changed only through setState, so listeners hear about every real change.
     */
    private var state: VerificationState = VerificationState.Idle

    /**
     * Holds the pass in progress, or null when none is running. handlePurchases cancels it before
     * starting a new pass.
     */
    var verificationJob: Job? = null

    init {
        // Registering here routes every later load through onItemsLoaded, which starts a fresh
        // pass.
        purchaseCache.addListener(this)

        // Initial verification pass over the cached purchases on startup
        scope.launch { handlePurchases(purchaseCache.getPurchases()) }
    }

    // PurchaseCache.Listener override
    override fun onItemsLoaded(purchases: List<PurchaseRecord>, result: BillingState) {
        // The billing result is ignored, and the whole loaded list is filtered again.
        handlePurchases(purchases)
    }

    // PurchaseCache.Listener override: passes start from loaded states (onItemsLoaded) only, so the
    // verifier's own cache writes, which also land here, do not cancel the pass that made them.
    override fun onPurchasesChanged() {}

    // VerifierListener override
    override fun retryVerification() {
        // Don't start overlapping verifications
        if (state is VerificationState.Verifying) return
        // A pass waiting in Refreshing does not block this call, so a retry then cancels that pass
        // and replaces it.
        scope.launch { handlePurchases(purchaseCache.getPurchases()) }
    }

    // VerifierListener override
    override fun getState(): VerificationState = state

    // VerifierListener override
    override fun addListener(listener: VerifierListener.Listener) {
        // Ignores duplicates, so a listener that registers twice is still called once per change.
        if (listener !in listeners) {
            listeners.add(listener)
        }
    }

    // VerifierListener override
    override fun removeListener(listener: VerifierListener.Listener) {
        listeners.remove(listener)
    }

    /**
     * Starts a new pass with the records that need work, or goes back to Idle when none do.
     */
    fun handlePurchases(purchases: Collection<PurchaseRecord>) {
        val toVerify = ArrayList<PurchaseRecord>(1)
        for (p in purchases) {
            val purchase = p
            // Records without bit 0x1, or with bit 0x10, are skipped. verifyPurchase sets 0x10
            // when an acknowledged record gets no token, so such a record drops out of later
            // passes.
            if ((purchase.flags and 0x1) != 0x1) continue
            if ((purchase.flags and 0x10) == 0x10) continue
            // A record is queued if its token is due, or if neither bit 0x2 nor bit 0x8 is set.
            if (needsRefresh(purchase) || ((purchase.flags and 0x2) != 0x2 &&
                        (purchase.flags and 0x8) != 0x8)
            ) {
                toVerify.add(purchase)
            }
        }

        // The old pass is cancelled even when nothing is queued. An empty list therefore stops any
        // running pass and sets the state to Idle.
        verificationJob?.cancel()
        if (toVerify.isEmpty()) {
            verificationJob = null
            setState(VerificationState.Idle)
            return
        }

        Timber.i("startPurchaseVerification")
        // Declared outside the coroutine and kept across attempts. Each failure doubles the delay
        // that comes after it.
        var retryDelay = 1000L
        var retryCount = 0
        var retryableFailures = 0
        // Runs on the given scope, and the network work inside moves to Dispatchers.IO.
        verificationJob = scope.launch {
            setState(VerificationState.Verifying)
            var retries = 0
            val success = true
            var lastError: PvException? = null
            // Allows at most four attempts. With only non-retryable errors the waits are 1000,
            // 2000, 4000 and 8000 ms, and the state then ends as Failed.
            while (retries < 4) {
                try {
                    Timber.i("Start verification (attempt #$retries)")
                    withContext(Dispatchers.IO) { refreshAndAcknowledge(toVerify) }
                    lastError = null
                    break // success
                } catch (e: PvException) {
                    Timber.e("Verification failed: $e")
                    retryCount++
                    if (e.retryable) {
                        // A retryable error raises the wait to at least 6000 ms, so a first
                        // retryable failure waits 6000 ms and the next wait would be 12000 ms.
                        if (retryDelay < 6000L) {
                            retryDelay = 6000L
                        }
                        // The second retryable failure ends the loop at once, without waiting
                        // again.
                        if (++retryableFailures >= 2) {
                            break
                        }
                    }
                    // In the refresh case, the network wait comes before the usual delay, and the
                    // failure is not logged.
                    if (e.refreshRequired) {
                        // Wait for the refresh, then continue verifying
                        setState(VerificationState.Refreshing)
                        retryPolicy.awaitNetwork()
                        setState(VerificationState.Verifying)
                    } else {
                        logError(e)
                    }
                    // delay throws if the pass is cancelled, so a cancelled pass stops here.
                    delay(retryDelay)
                    lastError = e
                    retryDelay *= 2
                    retries++
                }
            }
            // A pass cancelled by a newer one returns here. It does not touch the state or
            // verificationJob, which by now belong to the newer pass.
            if (!isActive) return@launch
            Timber.i("finishing verification: verificationSuccessful=${if (lastError != null) false else success}")
            setState(
                if (lastError != null) VerificationState.Failed(lastError) else VerificationState.Idle,
            )
            // Cleared only by the pass that is finishing, because a cancelled pass has already
            // returned above.
            verificationJob = null
        }
    }

    /**
     * Returns false for records that can never be refreshed. For all other records, it returns
     * true when the token is missing, cannot be read, lacks its time claims, is issued in the
     * future or has expired.
     */
    fun needsRefresh(purchase: PurchaseRecord): Boolean {
        if (purchase.isExpired || purchase.isPending || !purchase.isValid) return false
        val jwt = purchase.jwt ?: return true
        val decoded = try {
            JwtToken(jwt)
        } catch (e: Exception) {
            logError(e)
            return true
        }
        // A token without an expiry or issued-at claim counts as due, as does any error while
        // decoding it.
        val expirationMs = decoded.claims.expiration?.time ?: return true
        val issuedMs = decoded.claims.issuedAt?.time ?: return true
        val nowMs = System.currentTimeMillis()
        // Clock skew counts as well: a token whose issue time is later than the device clock is
        // refreshed.
        if (issuedMs > nowMs || nowMs > expirationMs) return true

        // No refresh while the record is marked as failed with a retryable error
        if ((purchase.flags and 0x20) == 0x20) return false

        // An acknowledged record is refreshed once its token is more than one day old (86,400,000
        // ms), whatever its lifetime.
        if (purchase.isAcknowledged && nowMs - issuedMs > 86400000L) {
            return true
        }

        // Refresh once 80% of the token lifetime has passed
        val refreshTimestamp = (expirationMs - (expirationMs - issuedMs) * 0.19999999999999996).toLong()
        Timber.i("token will be refreshed after ${Date(refreshTimestamp)}")
        // For a token issued at 0 that expires at 10,000,000 ms, the refresh time is 8,000,000 ms,
        // so the token is due from then on.
        return nowMs > refreshTimestamp
    }

    /**
     * Equal states are dropped, so listeners hear only real changes. They are called synchronously
     * on the calling coroutine's thread.
     */
    fun setState(newState: VerificationState) {
        if (state == newState) return
        state = newState
        for (listener in listeners) {
            listener.onStateChanged(newState)
        }
    }

    /**
     * Fetches a new JWT for the purchase and updates its flags in the cache.
     * Returns true if a JWT was obtained.
     */
    suspend fun verifyPurchase(
        purchase: PurchaseRecord,
        productId: String?,
        resultCallback: LicenseCheck.LoginContext,
    ): Boolean {
        var record = purchase
        // This check sits outside the try, so a pending or invalid record throws
        // IllegalStateException rather than a PvException.
        if (!(purchase.isValid && !record.isPending)) {
            throw IllegalStateException("Check failed.")
        }
        var success = false
        try {
            val notInHistory: Boolean
            // Only records that are already acknowledged are checked against the billing history.
            if (!record.isAcknowledged) {
                notInHistory = false
            } else {
                val skuType = MiscUtils.skuTypeOf(record.productId)
                    ?: throw PvException(10, record, null)
                // A BrException, or a lookup that takes longer than 10 seconds, counts as missing
                // from history rather than failing.
                notInHistory = try {
                    withTimeout(10000L) { billingSource.isMissingFromHistory(skuType, record) }
                } catch (e: BrException) {
                    true
                } catch (e: TimeoutCancellationException) {
                    logError(e)
                    true
                }
            }
            // The caller passes the current token as productId, as refreshAndAcknowledge does.
            val token = PurchaseApi.requestValidToken(retryPolicy, record, productId, resultCallback)
            // A new token for a purchase missing from history is rejected with code 9 unless the
            // remote config value is exactly true. Nothing is written to the cache in that case.
            if (notInHistory && token != null && config.getValue("allow_ps_without_history") != true) {
                throw PvException(9, record, null)
            }
            if (record.jwt != token) {
                record = record.copy(jwt = token)
            }
            // With no token, an unacknowledged record fails with code 3 (HTTP 401). An
            // acknowledged record is marked 0x10 and the method returns false.
            if (token == null) {
                if (!record.isAcknowledged) {
                    throw PvException(3, record, HttpException(401, null))
                }
                // Bit 0x10 makes handlePurchases skip this record from now on.
                record = record.copy(flags = record.flags or 0x10)
                success = false
            } else {
                // getFlags may log analytics events, and on success the retryable-failure bit 0x20
                // is cleared.
                var flags = getFlags(record)
                if ((record.flags and 0x20) == 0x20) {
                    flags = flags and 0x20.inv()
                }
                if (flags != record.flags) {
                    record = record.copy(flags = flags)
                }
                success = true
            }
            // The cache is written only when the token or flags changed, and the original record
            // is passed along so the cache can find the entry to replace.
            if (record != purchase) {
                purchaseCache.updatePurchase(record, purchase)
            }
        } catch (e: PvException) {
            // Bit 0x20 makes needsRefresh return false for the record, and it stays set until a
            // later call gets a token.
            if (e.retryable) {
                // Mark the record as failed with a retryable error
                val failed = record.copy(flags = record.flags or 0x20)
                purchaseCache.updatePurchase(failed, record)
                record = failed
            }
            throw e
        } catch (e: CancellationException) {
            // Cancellation, including the history timeout if it escapes, is wrapped as code 11.
            // The retry loop therefore sees it as a normal failure.
            throw PvException(11, record, e)
        } catch (e: Exception) {
            logError(e)
            // Any other error is logged and wrapped as code 5.
            throw PvException(5, record, e)
        }
        return success
    }

    /**
     * Returns the flags as they should be, and may log analytics events only when the record is
     * new.
     */
    fun getFlags(purchase: PurchaseRecord): Int {
        var flags = purchase.flags
        val hadPro = flags and 0x200

        // Already determined flags
        if (hadPro == 0x200 && (flags and 0x100) != 0x100) {
            // This early return means the else branch below only runs with both 0x200 and 0x100
            // set.
            return flags
        }

        // For example, "a.iap.pro.b" gives PRO_IAP, while ids with fewer than four parts, or
        // without "pro" as the third part, give null.
        val parts = purchase.productId.split(".")
        val productType = if (parts.size >= 4 && parts[2] == "pro") {
            when (parts[1]) {
                "iap" -> ProductKind.PRO_IAP
                "sub" -> ProductKind.PRO_SUB
                else -> null
            }
        } else {
            null
        }

        // An IAP product always gets 0x200, and its events are logged only when the record is new.
        if (productType == ProductKind.PRO_IAP) {
            if (purchase.isNew) {
                analytics.log("pro_unlocked")
                analytics.log("pro_paid")
                analytics.log("pro_iap_paid")
            }
            flags = flags or 0x200
        } else if ((flags and 0x40) == 0x40) {
            // A failed lookup is logged and leaves the flags as they were.
            val info: PurchaseInfoResponse? = try {
                purchaseCache.getPurchaseInfo(PurchaseProduct(purchase.productId,
                    if (MiscUtils.skuTypeOf(purchase.productId) == "subs") PurchaseProduct.TYPE_SUBS else PurchaseProduct.TYPE_INAPP), purchase)
            } catch (e: PvException) {
                logError(e)
                null
            }
            // info.type 2 counts as a subscription in the branches below.
            if (info != null) {
                val hadIap = (flags and 0x100) == 0x100
                val isSub = info.type == 2
                val yearly = MiscUtils.period(purchase.productId) == BillingPeriod.YEARLY

                // On the first grant, bit 0x200 is set, and the events differ between type 2 and
                // other types.
                if (hadPro != 0x200) {
                    if (purchase.isNew) {
                        if (isSub) {
                            analytics.log("pro_sub_started_free_trial")
                            analytics.log("pro_unlocked")
                        } else {
                            analytics.log("pro_sub_paid")
                            if (yearly) {
                                analytics.log("pro_sub_yearly_paid")
                            }
                            analytics.log("pro_paid")
                            analytics.log("pro_unlocked")
                        }
                    }
                    flags = flags or 0x200
                } else {
                    // hadIap is always true here because of the early return above, so only the
                    // type decides whether these events are logged.
                    if (hadIap && !isSub) {
                        analytics.log("pro_sub_paid")
                        if (yearly) {
                            analytics.log("pro_sub_yearly_paid")
                        }
                        analytics.log("pro_paid")
                    }
                }

                // Bit 0x100 follows the looked-up type. Clearing it while 0x200 is set makes later
                // calls take the early return.
                flags = if (isSub) {
                    flags or 0x100
                } else {
                    flags and 0x100.inv()
                }
            }
        }
        return flags
    }

    /**
     * Acknowledges new purchases and refreshes the JWTs that are due.
     */
    suspend fun refreshAndAcknowledge(
        purchases: Collection<PurchaseRecord>,
    ) {
        // Only valid purchases that are neither pending nor expired are considered.
        delay(100)
        val ackCandidate = ArrayList<PurchaseRecord>()
        for (p in purchases) {
            if (p.isValid && !p.isPending && !p.isExpired) {
                ackCandidate.add(p)
            }
        }
        val sorted = ackCandidate.toMutableList()

        val toAck = ArrayList<PurchaseRecord>()
        for (p in sorted) {
            // A record is acknowledged directly only if it already has a token and neither its
            // Play flag nor its own acknowledged flag is set.
            if (!p.isPlayAcknowledged && p.jwt != null && !p.isAcknowledged) {
                toAck.add(p)
            }
        }
        val toRefresh = ArrayList<PurchaseRecord>()
        for (p in sorted) {
            // Chosen independently of toAck, so a record can be in both lists.
            if (needsRefresh(p)) {
                toRefresh.add(p)
            }
        }

        Timber.i("refreshJwtAndAcknowledgePurchases: toAcknowledge: $toAck, toRefreshJwt: $toRefresh")

        // Acknowledgement runs on Dispatchers.Main. Its first PvException escapes and ends the
        // pass, which skips the refreshes.
        if (toAck.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                for (p in toAck) {
                    acknowledgePurchase(p)
                }
            }
        }

        if (toRefresh.isEmpty()) return

        // One LicenseCheck context is shared by every refresh in this call.
        val resultCallback = LicenseCheck.create(context, prefs)
        for (p in toRefresh) {
            val refreshed = verifyPurchase(p, p.jwt, resultCallback)
            // Verify only one at a time
            delay(100)
            // A record acknowledged in Play is not acknowledged again. The original record, not
            // the refreshed copy, is passed to acknowledgePurchase.
            if (!p.isPlayAcknowledged && refreshed) {
                withContext(Dispatchers.Main) {
                    acknowledgePurchase(p)
                }
            }
        }
    }

    /**
     * Throws instead of returning a result, so any mismatch fails the whole pass.
     */
    suspend fun acknowledgePurchase(
        purchase: PurchaseRecord,
    ) {
        if (purchase.isPending) {
            throw IllegalStateException("Check failed.")
        }
        if (purchase.isAcknowledged) {
            throw PvException(
                6,
                purchase,
                IllegalStateException("Not in play cache"),
            )
        }

        // A null result from the billing source gives code 8.
        val play: Purchase = billingSource.acknowledge(purchase.productId)
            ?: throw PvException(8, purchase, null)
        // purchaseState 1 is the Play Billing PURCHASED state. A purchase Play already reports as
        // acknowledged, or that is not purchased, gives code 6.
        if (play.isAcknowledged || play.purchaseState != 1) {
            throw PvException(
                6,
                purchase,
                IllegalStateException(
                    "Play cache out of sync (isAck=${play.isAcknowledged}" +
                        ", isPur=1",
                ),
            )
        }
        // Reached only when Play reports the purchase as purchased and not yet acknowledged.
        billingSource.acknowledgeWith(play)
    }

    companion object
}
