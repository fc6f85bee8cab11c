package app.di

import android.content.pm.ActivityInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What ActivityResolveLambda finds an activity for: the item's [info] (a widget config's or none),
 * the [resolver] that looks the activity up, and the dialog ([dialogScope]) that shows the answer.
 */
interface ActivityOwner {
    val resolver: Resolver
    val info: Any?
    val dialogScope: DialogScope

    interface Resolver {
        /** The activity used when the item names no config. */
        fun resolveDefault(): ResolvedActivity?

        /** The activity that handles the config's action; it may read the package manager at length. */
        fun resolveAction(config: ListItem): ResolvedActivity?
    }

    fun interface DialogScope {
        fun update(resolved: ResolvedActivity)
    }
}

/** The item info of a widget's config. */
class WidgetConfigInfo(@JvmField val config: ListItem)

/** An activity found for an action, with its label. */
class ResolvedActivity(@JvmField val info: ActivityInfo, @JvmField val label: CharSequence)

/** Where lookups that read the package manager run. */
object DispatcherHolder {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
