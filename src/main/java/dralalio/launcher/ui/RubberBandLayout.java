/*
 * Acts as the nested-scrolling parent for vertical touch scrolls of its child. onNestedPreScroll
 * first spends scroll that moves an existing stretch back toward zero, onNestedScroll turns the
 * child's unconsumed scroll into more stretch with resistance, and onStopNestedScroll animates the
 * stretch back to 0. Every offset change goes through setOffset, which moves each child by
 * translationY and then notifies the listeners in the order they were added. Non-touch scrolls,
 * such as flings, are refused at the start, so only a finger drag stretches.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame around a scrolling child (a RecyclerView) that stretches when the child is scrolled past
 * its ends: the overscroll the child cannot consume moves the content with growing resistance, and
 * it springs back when the scroll stops. Listeners follow the stretch offset.
 */
public class RubberBandLayout extends FrameLayout implements NestedScrollingParent3 {
    /** Share of each unconsumed scroll step that moves the content at rest; it shrinks as the stretch grows. */
    private static final float RESISTANCE = 0.5f;
    private static final long RELEASE_DURATION_MS = 250L;

    /** Called with the current stretch offset in pixels (positive when pulled down). */
    public interface OffsetListener {
        void onOffsetChanged(float offset);
    }

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final List<OffsetListener> listeners = new ArrayList<>();
    private float offset;

    public RubberBandLayout(Context context) {
        this(context, null);
    }

    public RubberBandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOffsetListener(OffsetListener listener) {
        listeners.add(listener);
        // The new listener gets the current offset at once, so it starts in step without waiting
        // for the next change.
        listener.onOffsetChanged(offset);
    }

    public float getOffset() {
        return offset;
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        for (OffsetListener listener : listeners) {
            listener.onOffsetChanged(value);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Any scroll that is not vertical or not of TYPE_TOUCH is refused, so none of the other
        // callbacks run for it.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        animate().cancel();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // While stretched, scrolling back toward rest first undoes the stretch.
        if (offset > 0 && dy > 0 || offset < 0 && dy < 0) {
            // A positive offset (pulled down) is undone by positive dy, and a negative offset by
            // negative dy.
            float next = offset - dy;
            // Overshooting zero stops at rest: offset 30 with dy 50 gives next -20, so only 30 is
            // consumed and the child scrolls the other 20; offset 30 with dy 10 consumes all 10
            // and leaves 20. A next of exactly 0 also takes this branch, because its signum
            // differs.
            if (Math.signum(next) != Math.signum(offset)) {
                consumed[1] = Math.round(offset);
                setOffset(0f);
            } else {
                consumed[1] = dy;
                setOffset(next);
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (dyUnconsumed == 0 || type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        // The floor of 1 keeps the division defined before layout.
        int height = Math.max(getHeight(), 1);
        // The resistance falls linearly with the stretch: with height 1000, offset 0 gives 0.5, so
        // dyUnconsumed -40 pulls to 20; offset 500 gives 0.25; at a stretch of a full height it is
        // 0 and the stretch stops growing.
        float resistance = RESISTANCE * (1f - Math.min(Math.abs(offset) / height, 1f));
        setOffset(offset - dyUnconsumed * resistance);
        // The whole unconsumed amount is reported as used, even though only a share of it moved
        // the content.
        consumed[1] += dyUnconsumed;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Callers without a consumed array get a scratch one, so the shared body can always write
        // to it.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
        // The spring-back starts only after the helper has ended the scroll.
        release();
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /** Springs the content back to rest. */
    private void release() {
        // At rest no animator is started.
        if (offset == 0f) {
            return;
        }
        android.animation.ValueAnimator back = android.animation.ValueAnimator.ofFloat(offset, 0f);
        back.setDuration(RELEASE_DURATION_MS);
        // Each animation frame goes through setOffset, so the children and listeners follow the
        // spring down to 0.
        back.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        back.start();
    }
}
