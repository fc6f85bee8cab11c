package app.di

/**
 * One Play purchase as the launcher keeps it: Play's own fields (token, state, acknowledgement)
 * and the app's verification bits in [flags]. 0x1 owned on Play, 0x2/0x8 verified by the backend,
 * 0x4 new to the user, 0x10 no token from the backend, 0x20 retryable failure, 0x40 backend query
 * needed, 0x100 in trial, 0x200 Pro granted by the backend. Only a backend verification sets 0x200.
 */
data class PurchaseRecord(
    @JvmField val id: String,
    @JvmField val userId: String?,
    @JvmField val productId: String,
    @JvmField val purchaseToken: String,
    @JvmField val purchaseTime: Long,
    @JvmField val purchaseState: Int,
    @JvmField val flags: Int,
    @JvmField val jwt: String?,
    @JvmField val isPlayAcknowledged: Boolean,
    @JvmField val expiresAt: Long = 0L,
) {
    /** Play reports the purchase as waiting for payment (PurchaseState.PENDING). */
    val isPending: Boolean get() = purchaseState == STATE_PENDING

    val isValid: Boolean get() = productId.isNotBlank() && purchaseToken.isNotBlank() && purchaseState != STATE_UNSPECIFIED

    val isExpired: Boolean get() = expiresAt > 0L && System.currentTimeMillis() >= expiresAt

    val isAcknowledged: Boolean get() = (flags and FLAG_VERIFIED) == FLAG_VERIFIED

    val isNew: Boolean get() = (flags and FLAG_NEW) == FLAG_NEW

    /**
     * Pro holds only for an owned, paid, unexpired purchase that the backend verified: it set 0x200
     * and issued the token in [jwt].
     */
    val grantsPro: Boolean
        get() = isValid && !isPending && !isExpired && (flags and FLAG_OWNED) == FLAG_OWNED &&
            (flags and FLAG_PRO) == FLAG_PRO && jwt != null

    companion object {
        const val STATE_UNSPECIFIED = 0
        const val STATE_PURCHASED = 1
        const val STATE_PENDING = 2

        const val FLAG_OWNED = 0x1
        const val FLAG_NEW = 0x4
        const val FLAG_VERIFIED = 0x8
        const val FLAG_NO_TOKEN = 0x10
        const val FLAG_TRIAL = 0x100
        const val FLAG_PRO = 0x200
    }
}
