/*
 * Lets a frame follow a vertical drag with rubber-band resistance and report when the drag went
 * far enough to dismiss. Finger moves reach it through onInterceptTouchEvent, and child scrolling
 * reaches it through onNestedPreScroll and onNestedScroll into drag. Both paths update the signed
 * dragOffset and latch a direction flag on the first nonzero move, then call updateTransform,
 * which moves and optionally scales the view and reports progress to every DragListener. On
 * release or nested-scroll stop, finishDrag either calls onDismiss on each listener or springs the
 * view back and clears that state.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.di.ActivityOptionsHelper;
import app.di.CoroutineBuilders;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class ElasticDragDismissFrameLayout extends FrameLayout {
    /**
     * Release threshold in pixels for |dragOffset|. It stays Float.MAX_VALUE when no attribute
     * sets it, so the damping ratio stays near 0 and no dismiss fires.
     */
    public float dismissDistance;
    /**
     * Threshold as a fraction of the height. -1 marks it unused, and any positive value makes
     * onSizeChanged overwrite dismissDistance.
     */
    public float dismissDistanceRatio;
    public boolean shouldScale;
    public float dragScale;
    public float dragDampingFactor;
    public List<DragListener> listeners;
    /**
     * Signed drag distance in pixels: negative pairs with isDraggingUp, positive with
     * isDraggingDown, and 0 means at rest.
     */
    public float dragOffset;

    public interface DragListener {
        void onDragProgress(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels);

        void onDismiss();
    }

    /**
     * The first nonzero sign latches the direction. The pivot goes to the bottom edge for up and
     * the top edge for down, so scaling keeps that edge in place.
     */
    public final void drag(int offset) {
        if (offset == 0) {
            return;
        }
        dragOffset += (float) offset;
        if (offset < 0 && !isDraggingDown && !isDraggingUp) {
            isDraggingUp = true;
            if (shouldScale) {
                setPivotY((float) getHeight());
            }
        } else if (offset > 0 && !isDraggingUp && !isDraggingDown) {
            isDraggingDown = true;
            if (shouldScale) {
                setPivotY(0.0f);
            }
        }
        updateTransform();
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attributes) {
        super(context, attributes, 0, 0);
        this.dismissDistance = Float.MAX_VALUE;
        this.dismissDistanceRatio = -1.0f;
        this.dragScale = 1.0f;
        this.dragDampingFactor = 0.8f;
        this.listeners = new ArrayList<>();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray dragDismissAttrs = getContext().obtainStyledAttributes(attributes, R.styleable.ElasticDragDismissFrameLayout, 0, 0);

        // An explicit pixel distance wins. The ratio is read only when the distance is absent.
        if (dragDismissAttrs.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance)) {
            this.dismissDistance = (float) dragDismissAttrs.getDimensionPixelSize(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance, 0);
        } else if (dragDismissAttrs.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction)) {
            this.dismissDistanceRatio = dragDismissAttrs.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction, this.dismissDistanceRatio);
        }
        if (dragDismissAttrs.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale)) {
            this.dragScale = dragDismissAttrs.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale, this.dragScale);
            this.shouldScale = this.dragScale != 1.0f;
        }
        if (dragDismissAttrs.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragElasticity)) {
            this.dragDampingFactor = dragDismissAttrs.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragElasticity, this.dragDampingFactor);
        }
        dragDismissAttrs.recycle();
    }

    public boolean isNestedScrolling;
    public float initialTouchY;
    public final float touchSlop;
    public boolean isDragging;
    public int lastAction;
    public boolean isDraggingDown;
    public boolean isDraggingUp;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastAction = ev.getAction();
        // dragOffset is not reset on DOWN; finishDrag resets it.
        if (lastAction == MotionEvent.ACTION_DOWN) {
            initialTouchY = ev.getY();
        } else if (lastAction != MotionEvent.ACTION_UP && lastAction != MotionEvent.ACTION_CANCEL) {
            if (lastAction == MotionEvent.ACTION_MOVE && !isNestedScrolling) {
                float initialTouchOffset = initialTouchY - ev.getY();
                // Passing the slop only marks the gesture for release handling; the transform
                // below follows the finger even inside the slop.
                if (!isDragging && (initialTouchOffset > touchSlop || initialTouchOffset < -touchSlop)) {
                    isDragging = true;
                }
                // This brings dragOffset to the total movement since DOWN. With DOWN at y 500 and
                // a move to y 620 from rest, the offset is -120 and delta is -120, so the up flag
                // latches.
                float delta = initialTouchOffset - dragOffset;
                this.dragOffset += delta;

                if (delta < 0.0f && !isDraggingDown && !isDraggingUp) {
                    isDraggingUp = true;
                    if (shouldScale) {
                        setPivotY((float) getHeight());
                    }
                } else if (delta > 0.0f && !isDraggingUp && !isDraggingDown) {
                    isDraggingDown = true;
                    if (shouldScale) {
                        setPivotY(0.0f);
                    }
                }
                updateTransform();
            }
        } else {
            // A release after a real drag dismisses or springs back, and returning true takes the
            // gesture from the children.
            if (!isNestedScrolling && isDragging) {
                finishDrag();
                this.isDragging = false;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While a drag shows, a scroll back toward the start is fully consumed here, so the child
        // scrolls only once the view is at rest.
        if ((isDraggingUp && dy > 0) || (isDraggingDown && dy < 0)) {
            drag(dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed) {
        // Only what the child could not scroll, such as a pull past its edge, moves this view.
        drag(dyUnconsumed);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (dismissDistanceRatio > 0.0f) {
            // For example, a height of 2000 with a ratio of 0.3 gives a threshold of 600 pixels.
            dismissDistance = (float) h * dismissDistanceRatio;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // The flag pauses finger tracking in onInterceptTouchEvent. It is set before the axis
        // check, so it is set for a refused scroll too.
        isNestedScrolling = true;
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        isNestedScrolling = false;
        finishDrag();
    }

    public final void finishDrag() {
        // At or past the threshold the offset and flags are left as they are. A threshold of 0
        // makes every finish a dismiss.
        if (Math.abs(dragOffset) >= dismissDistance) {
            if (!this.listeners.isEmpty()) {
                for (DragListener listener : this.listeners) {
                    listener.onDismiss();
                }
            }
            return;
        }

        // After a DOWN the view snaps back at once; otherwise it animates back over 200 ms.
        if (lastAction == MotionEvent.ACTION_DOWN) {
            setTranslationY(0.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
        } else {
            animate()
                    .translationY(0.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200L)
                    .setInterpolator(ActivityOptionsHelper.interpolator)
                    .setListener(null)
                    .start();
        }
        // Clearing lets the next drag latch a fresh direction, and the zero progress tells
        // listeners the view is at rest.
        dragOffset = 0.0f;
        isDraggingDown = false;
        isDraggingUp = false;

        dispatchDragProgress(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public final void dispatchDragProgress(
            float dragProgress, float dragActual, float rubberBand, float dragOffset) {

        if (!this.listeners.isEmpty()) {
            for (DragListener listener : listeners) {
                listener.onDragProgress(dragProgress, dragActual, rubberBand, dragOffset);
            }
        }
    }

    public final void updateTransform() {
        // Logarithmic damping: the further the drag, the stronger the resistance
        float offsetRatio = (float) Math.log10((double) 1 + Math.abs(dragOffset) / dismissDistance);
        float translation = dismissDistance * offsetRatio * dragDampingFactor;

        if (isDraggingDown) {
            translation *= -1.0f;
        }
        setTranslationY(translation);
        if (shouldScale) {
            // With a dragScale of 0.9 the same ratio gives 1 - 0.1 × 0.176, about 0.982.
            float scale = 1 - (1 - dragScale) * offsetRatio;

            setScaleX(scale);
            setScaleY(scale);
        }
        // Dragged back past the starting point: reset the drag state
        if ((isDraggingUp && dragOffset >= 0.0f) || (isDraggingDown && dragOffset <= 0.0f)) {
            dragOffset = 0.0f;
            isDraggingDown = false;
            isDraggingUp = false;
            translation = 0.0f;
            setTranslationY(0.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
            offsetRatio = 0.0f;
        }

        // Listeners get the damped ratio, the translation in pixels, the raw fraction passed
        // through coerceAtMost with 1, and the signed raw offset.
        dispatchDragProgress(
                offsetRatio,
                translation,
                CoroutineBuilders.coerceAtMost(Math.abs(dragOffset) / dismissDistance, 1.0f),
                dragOffset);
    }
}
