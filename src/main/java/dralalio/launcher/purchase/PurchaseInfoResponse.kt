package dralalio.launcher.purchase

/** What is known of one purchase: its product, kind (1 one-time, 2 subscription) and verification. */
data class PurchaseInfoResponse(
    @JvmField val productId: String,
    @JvmField val type: Int,
    @JvmField val purchaseToken: String,
    @JvmField val verified: Boolean,
)
