package app.di

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewAnimationUtils
import androidx.core.view.isInvisible
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The popup animations: the circular reveal it opens with and its move and dismiss curves. */
object Animations {
    @JvmField
    val moveInterpolator: TimeInterpolator = FastOutSlowInInterpolator()

    @JvmField
    val dismissInterpolator: TimeInterpolator = FastOutLinearInInterpolator()

    /** Reveals the view in a circle growing from (x, y) to its farthest corner; it shows when the reveal starts. */
    @JvmStatic
    fun circularReveal(view: View, x: Int, y: Int): Animator {
        val dx = Math.max(x, view.width - x).toDouble()
        val dy = Math.max(y, view.height - y).toDouble()
        val animator = ViewAnimationUtils.createCircularReveal(view, x, y, 0f, Math.hypot(dx, dy).toFloat())
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.isInvisible = false
            }
        })
        return animator
    }
}
