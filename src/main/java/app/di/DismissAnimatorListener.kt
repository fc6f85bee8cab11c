package app.di

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** A reveal that gets cancelled (the popup's window went away) closes the popup. */
class DismissAnimatorListener(private val holder: QuickReplyViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        holder.close()
    }
}
