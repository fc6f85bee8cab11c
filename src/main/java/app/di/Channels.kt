package app.di

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** kotlinx.coroutines' Channel factory, as DrawableUtils calls it (with its default-arguments mask). */
object Channels {
    @JvmStatic
    fun create(capacity: Int, overflow: BufferOverflow, onUndelivered: ((Any?) -> Unit)?, defaults: Int): Channel<Any?> =
        Channel(capacity, overflow, onUndelivered)
}
