package app.di

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspending helpers for running animators. */
object AnimatorUtils {

    /**
     * Suspends until the running animator ends (at once when it is no longer running); cancelling
     * the coroutine cancels the animator.
     */
    suspend fun await(animator: Animator) {
        if (!animator.isStarted && !animator.isRunning) return
        suspendCancellableCoroutine { continuation ->
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.removeListener(this)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            animator.addListener(listener)
            continuation.invokeOnCancellation {
                animator.removeListener(listener)
                animator.cancel()
            }
        }
    }
}
