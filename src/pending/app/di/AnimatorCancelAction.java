package app.di;

import android.animation.ObjectAnimator;

/**
 * Cancels the animator when invoked; the Throwable argument is ignored.
 */
public final class AnimatorCancelAction extends ZN69C7ImOyR implements JRGqb3WD2gkz5qkgBg {
    public final ObjectAnimator animator;

    public AnimatorCancelAction(ObjectAnimator animator) {
        super(1);
        this.animator = animator;
    }


    @Override
    public Object QLuEY75bGRzk3N(Object p1) {
        Throwable it = (Throwable)p1;
        // Cancel runs whatever the cause was, including a null argument.
        this.animator.cancel();
        return NodPa3LwsMXA7d.vVlsZEXm69AibTY;
    }
}
