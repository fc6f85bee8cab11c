/*
 * Resolves an activity for the owner and hands it to the owner's dialogScope, written as a
 * resumable coroutine body that takes a CoroutineScope. invoke builds a fresh instance and runs
 * state 0. With no widget config it takes resolver.resolveDefault() at once; with one it runs
 * resolveAction on DispatcherHolder.dispatcher and may suspend. If it suspends, a later resume
 * lands in state 1 with the value. Both paths then apply the same non-null update and return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

internal class ActivityResolveLambda(val owner: ActivityOwner, continuation: Continuation<in ActivityResolveLambda>?):
    SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>?, Any?> {
    /**
     * Chooses the step on each invokeSuspend call: 0 on first entry, 1 when resumed after
     * resolveAction suspended.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val resolved: ResolvedActivity? = when (label) {
            0 -> {
                result.throwOnFailure()
                val resolver = owner.resolver
                // The safe cast sends any info that isn't WidgetConfigInfo, or one whose config is
                // null, to resolveDefault.
                val config = (owner.info as? WidgetConfigInfo)?.config
                if (config == null) resolver.resolveDefault() else {
                    // resolves on the dispatcher, then resumes this lambda with the result
                    val block: suspend () -> Any? = {
                        withContext(DispatcherHolder.dispatcher) {
                            resolver.resolveAction(config)
                        }
                    }
                    // Set before starting the block, so a resume after suspension re-enters at
                    // state 1 instead of resolving again.
                    label = 1
                    val value = block.startCoroutineUninterceptedOrReturn(this)
                    if (value == coroutineSuspended) return coroutineSuspended
                    value as ResolvedActivity?
                }
            }
            1 -> {
                result.throwOnFailure()
                result.getOrNull() as ResolvedActivity?
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null result leaves dialogScope untouched.
        if (resolved != null) owner.dialogScope.update(resolved)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ActivityResolveLambda(owner, completion as Continuation<ActivityResolveLambda>) as Continuation<Unit>

    /**
     * Each call gets its own instance, so label state is never shared between runs.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? =
        ActivityResolveLambda(owner, p2 as Continuation<ActivityResolveLambda>?).invokeSuspend(Result.success(Unit))
}
