package app.di

/** A product of the store: its id and kind (TYPE_INAPP one-time, TYPE_SUBS subscription). */
data class PurchaseProduct(@JvmField val productId: String, @JvmField val type: Int) {
    companion object {
        const val TYPE_INAPP = 1
        const val TYPE_SUBS = 2
    }
}
