package app.di

/** The billing state the app shows: the loaded records and whether one of them grants Pro. */
class BillingState(@JvmField val records: List<PurchaseRecord>) {

    /** The record that grants Pro, or null. */
    @JvmField
    val proRecord: PurchaseRecord? = records.firstOrNull { it.grantsPro }

    val isPro: Boolean get() = proRecord != null
}
