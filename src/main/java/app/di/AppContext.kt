package app.di

import android.content.Context
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import java.util.function.Supplier

/**
 * The home screen as its requests and rows work in it: the app's context and database, the stored
 * items ([storage]), the [screens] an item is shown in, and the scope their work runs in (it ends
 * with the screen).
 */
open class AppContext(
    @JvmField val context: Context,
    @JvmField val database: Database,
    scope: CoroutineScope,
    @JvmField val screens: Screens
) : CoroutineScope by scope {
    @JvmField
    val storage = ItemSource(context, KoinJavaComponent.get(ShapeSettings::class.java), scope, database)

    /** The item store whose flag FlagSyncContinuation waits on, taken from Koin when it is asked for. */
    @JvmField
    val store: Supplier<Store> = Supplier { KoinJavaComponent.get(Store::class.java) }

    /** The cache of built items, where FlagSyncContinuation invalidates one; taken from Koin when asked for. */
    @JvmField
    val cacheHolder: Supplier<ItemCache> = Supplier { KoinJavaComponent.get(ItemCache::class.java) }

    /*
     * What FlagSyncContinuation reads, with only the members it calls. Nothing calls
     * FlagSyncContinuation or says which store, flag or cache these are, so nothing implements or
     * binds them yet.
     */
    interface Store {
        val flagSource: PendingFlag
    }

    interface PendingFlag {
        /** Suspends until the flag's source answers, and gives the flag. */
        suspend fun awaitFlag(default: Boolean): Boolean
    }

    interface ItemCache {
        fun invalidate(item: ListItem)
    }

    fun interface Screens {
        /** Shows item in screen (a hidden item a row reveals). */
        fun wrapItem(item: ListItem, screen: ScreenState)
    }
}
