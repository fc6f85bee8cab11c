package app.di

import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.R

/**
 * Content of a dialog that shows the Lottie animation [res] (dialog_content_animation), looping
 * when [loop], started at once when [play]; [block] configures the view afterwards.
 */
class AnimationContentLambda(
    val loop: Boolean,
    val play: Boolean,
    val block: (LottieAnimationView) -> Unit,
    val res: Int,
) : (TitledDialogWindow, View) -> Unit {
    override fun invoke(scope: TitledDialogWindow, view: View) {
        val animation = view.requireViewById<LottieAnimationView>(R.id.dialog_animation)
        animation.setAnimation(res)
        animation.repeatCount = if (loop) ValueAnimator.INFINITE else 0
        if (play) {
            animation.playAnimation()
        }
        block(animation)
    }
}
