/*
 * Draws a round knob whose vertical place follows a fraction from 0 (top) to 1 (bottom), and turns
 * touches into that fraction. setPosition clamps the value and redraws; onTouchEvent derives the
 * fraction from the finger's y over the view height, stores it through setPosition and then hands
 * the clamped value to the listener, if one is set.
 */
package dralalio.launcher.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import dralalio.launcher.R;

/**
 * The grip beside the scrollbar: it draws a knob at the list's position and, while dragged, reports
 * the fraction of its height the finger is at.
 */
public final class ScrollbarHandle extends View {
    public interface OnDragListener {
        void onDrag(float fraction);
    }

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    private OnDragListener listener;

    public ScrollbarHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(ContextCompat.getColor(context, R.color.scrollbar_thumb));
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    /** Where the knob stands, 0 (top) to 1 (bottom). */
    public void setPosition(float fraction) {
        position = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Before layout the height is 0, and dividing by it would give an infinite or NaN
                // fraction.
                if (getHeight() > 0) {
                    setPosition(event.getY() / getHeight());
                    if (listener != null) {
                        listener.onDrag(position);
                    }
                }
                // Returning true on ACTION_DOWN is what makes the view receive the later
                // ACTION_MOVE events of the drag.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        // The centre runs from radius to height minus radius, so the circle never leaves the view:
        // width 20, height 200, position 0.5 gives 10 + 0.5 × 180 = 100.
        float cy = radius + position * (getHeight() - 2 * radius);
        canvas.drawCircle(radius, cy, radius, knobPaint);
    }
}
