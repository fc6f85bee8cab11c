package app.di

import kotlinx.coroutines.CoroutineScope

/**
 * An icon asked for an app that no pack could give one: the app's package, and the package of the
 * app it was asked from (the app itself for an app, else null).
 */
open class PackageRequest(@JvmField val packageName: String, @JvmField val sourcePackage: String?)

/** An icon asked from the icon pack [packName] for an app it has none for. */
class PackageInfoRequest(packageName: String, @JvmField val packName: String, sourcePackage: String?) :
    PackageRequest(packageName, sourcePackage)

/**
 * The icon assistant's scope: its work runs in the app's scope, and it queues the icon requests of
 * the items it found no icon for (ConnectionRouteHandler), each with its request (null when the
 * item is only to be asked about again).
 */
class IconRequestQueue(scope: CoroutineScope) : CoroutineScope by scope {
    private val queued = java.util.concurrent.CopyOnWriteArrayList<Pair<ListItem, PackageRequest?>>()

    /** The requests queued so far, oldest first. */
    val requests: List<Pair<ListItem, PackageRequest?>>
        get() = queued

    fun enqueue(item: ListItem, request: PackageRequest?) {
        queued += item to request
    }
}

/** Loads an icon pack's resources by its package; null when the pack is not installed. */
fun interface PackResourceLoader {
    fun load(packageName: String): PackResources?
}
