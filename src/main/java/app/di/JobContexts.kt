package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' context of a new coroutine in a scope, as DrawableUtils calls it. */
object JobContexts {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun combine(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)
}
