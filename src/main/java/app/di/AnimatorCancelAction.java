/*
 * Kotlin function object that ignores the Throwable it is given, cancels the held ObjectAnimator
 * whenever it is invoked, and returns Unit.
 */
package app.di;

import android.animation.ObjectAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnimatorCancelAction extends Lambda implements Function1 {
    public final ObjectAnimator animator;

    public AnimatorCancelAction(ObjectAnimator animator) {
        super(1);
        this.animator = animator;
    }


    @Override
    public Object invoke(Object p1) {
        Throwable it = (Throwable)p1;
        this.animator.cancel();
        return Unit.INSTANCE;
    }
}
