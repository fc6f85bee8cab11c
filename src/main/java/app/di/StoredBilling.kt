package app.di

import android.content.Context
import android.content.SharedPreferences

/** Builds the billing snapshot from the stored purchase records. */
object StoredBilling {

    /** Play cancels a pending purchase that is not paid within three days. */
    const val PENDING_LIMIT_MS = 3L * 24 * 60 * 60 * 1000

    class Snapshot(
        @JvmField val records: List<PurchaseRecord>,
        /** Pending purchases past Play's limit: the caller removes them from the store. */
        @JvmField val pendingRecords: List<PurchaseRecord>,
    )

    /**
     * [keepStale] keeps pending records past the limit in the snapshot (the first load, before the
     * store was asked); otherwise they are handed back in pendingRecords for removal. Records with
     * an empty product or token are left out.
     */
    @JvmStatic
    fun load(context: Context, preferences: SharedPreferences, records: Collection<PurchaseRecord>, keepStale: Boolean): Snapshot {
        val now = System.currentTimeMillis()
        val kept = ArrayList<PurchaseRecord>()
        val stale = ArrayList<PurchaseRecord>()
        for (r in records) {
            if (r.productId.isBlank() || r.purchaseToken.isBlank()) continue
            if (!keepStale && r.isPending && now - r.purchaseTime > PENDING_LIMIT_MS) {
                stale.add(r)
            } else {
                kept.add(r)
            }
        }
        return Snapshot(kept, stale)
    }
}
