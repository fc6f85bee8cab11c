/*
 * Sets a FlagSource's enabled state from a dialog action, using the source and value fixed at
 * construction. invoke builds a fresh instance and runs state 0, which calls FlagSource.setEnabled
 * and may suspend. A resume then enters state 1, which only rethrows a delivered failure before
 * returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlin.throwOnFailure

internal class ToggleSuspendLambda(val source: FlagSource, val enabled: Boolean, continuation: Continuation<in ToggleSuspendLambda>?):
    SuspendLambda(3, continuation as Continuation<Any?>?), Function3<TitledDialogWindow, View, Continuation<Unit>, Any?> {
    var label = 0

    override fun invoke(p1: TitledDialogWindow, p2: View, p3: Continuation<Unit>): Any = ToggleSuspendLambda(source, enabled, (p3 as Continuation<ToggleSuspendLambda>)).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // Set before the call so a resume after suspension doesn't call setEnabled a
                // second time.
                label = 1
                if (FlagSource.setEnabled(source, enabled, this) == coroutineSuspended) return coroutineSuspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
