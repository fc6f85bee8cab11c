package app.di

/** Where the features screen's pop-up explanation finds the launcher item it shows a pop-up on. */
interface PopUpTargetSource {
    /** The item to explain pop-ups on, or null when there is none. */
    suspend fun load(): PopUpTarget?
}

/** A launcher item with a pop-up. */
interface PopUpTarget {
    /** True when the item stands on the secondary screen, false on the primary one. */
    fun isSecondary(): Boolean

    /** The item's pop-up feed (its type is the item's id): what its pop-up shows. */
    val popup: FeedList
}
