package app.di

/**
 * Waits for the flag from the store's flag source and, when it is set, invalidates [item]
 * in the cache.
 */
class FlagSyncContinuation(
    private val host: AppContext,
    private val item: ListItem,
) {
    suspend fun sync() {
        val flagSource = host.store.get().flagSource
        // Suspends until the flag source answers; the false argument's meaning is defined by
        // awaitFlag, not here.
        val confirmed = flagSource.awaitFlag(false)
        if (confirmed) {
            // Invalidation happens only on a true result; false leaves the cached item untouched.
            host.cacheHolder.get().invalidate(item)
        }
    }
}
