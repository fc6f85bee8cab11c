package app.di;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Activity launch options (a clip reveal from the tapped view, or a cross-fade when there is no view),
 * the shared animation interpolators and the view fade animations.
 */
public final class ActivityOptionsHelper {
    public static final ActivityOptionsHelper INSTANCE = new ActivityOptionsHelper();
    public static final ActivityOptionsHelper instance = INSTANCE;
    public static final ActivityOptionsHelper Companion = INSTANCE;
    public static final ActivityOptionsHelper animator = INSTANCE;

    /** For views that move or change size on screen. */
    public static final TimeInterpolator interpolator = new FastOutSlowInInterpolator();
    /** For views that come onto the screen: they arrive fast and settle slowly. */
    public static final TimeInterpolator enterInterpolator = new LinearOutSlowInInterpolator();
    /** For views that leave the screen: they start slowly and leave fast. */
    public static final TimeInterpolator exitInterpolator = new FastOutLinearInInterpolator();

    private ActivityOptionsHelper() {}

    /** Options that reveal the started activity from the view's bounds; null without a view. */
    public static Bundle getOptions(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    public static Bundle getOptionsForView(View view) {
        return getOptions(view);
    }

    public static Bundle fromView(View view) {
        return getOptions(view);
    }

    public static Bundle makeOptions(View view) {
        return getOptions(view);
    }

    /** Options for a start that has no view to grow from: the new activity fades in over the old one. */
    public static Bundle getDefaultOptions(Context context) {
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }

    public static Bundle defaultOptions(Context context) {
        return getDefaultOptions(context);
    }

    public static Bundle makeDefaultOptions(Context context) {
        return getDefaultOptions(context);
    }

    public static Bundle makeLaunchOptions(Context context) {
        return getDefaultOptions(context);
    }

    /** Starts fading the view to fully opaque over {@code duration} ms and returns the running animator. */
    public static Animator fadeIn(View view, long duration) {
        return fade(view, 1f, duration);
    }

    /** Starts fading the view to fully transparent over {@code duration} ms and returns the running animator. */
    public static Animator fadeOut(View view, long duration) {
        return fade(view, 0f, duration);
    }

    private static Animator fade(View view, float alpha, long duration) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
        fade.setDuration(duration);
        fade.setInterpolator(interpolator);
        fade.start();
        return fade;
    }
}
