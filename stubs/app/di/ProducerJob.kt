// Stand-in for kotlinx.coroutines' producer coroutine (internal there), as the copied DrawableUtils.produce builds
// it: a channel to receive from, whose producer body runs in its own job in the given context, sending into the
// channel; the channel closes when the job ends.
package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** A producer's body, run with the producer scope it sends through. */
typealias CoroutineBody = suspend ProducerScope<Any?>.() -> Unit

class ProducerJob<E>(private val context: CoroutineContext, private val channel: Channel<E>) :
    ReceiveChannel<E> by channel {
    private val job = Job(context[Job])

    init {
        job.invokeOnCompletion { cause -> channel.close(cause) }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): DisposableHandle =
        job.invokeOnCompletion(onCancelling, invokeImmediately, handler)

    /** Starts the body as CoroutineStart's entry [start] does, with [receiver]'s channel to send into. */
    fun start(start: Int, receiver: ProducerJob<E>, block: suspend ProducerScope<E>.() -> Unit) {
        CoroutineScope(context + job).launch(start = CoroutineStart.entries[start]) {
            val scope = this
            block(object : ProducerScope<E>, CoroutineScope by scope, SendChannel<E> by receiver.channel {
                override val channel: SendChannel<E> get() = receiver.channel
            })
        }
        job.complete()
    }
}
