package app.di

/** The purchase configuration the billing model starts from: the records stored at start-up. */
class Flags(private val repository: PurchaseRepository) {
    val configuration: List<PurchaseRecord> get() = repository.current()
}
