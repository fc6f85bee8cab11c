package dralalio.launcher.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import dralalio.launcher.R;

/**
 * The home list's scrollbar: a thumb as long as the visible part of the list, at the place the
 * visible part stands in it.
 */
public final class ScrollbarView extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int offset;
    private int extent;
    private int range;

    public ScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.scrollbar_thumb));
    }

    /** The list's scroll offset, visible extent and whole range, as RecyclerView computes them. */
    public void setScroll(int offset, int extent, int range) {
        this.offset = offset;
        this.extent = extent;
        this.range = range;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to show when the whole list fits.
        if (range <= 0 || extent >= range) {
            return;
        }
        float height = getHeight();
        float top = height * offset / range;
        float bottom = top + height * extent / range;
        float radius = getWidth() / 2f;
        canvas.drawRoundRect(0, top, getWidth(), bottom, radius, radius, thumbPaint);
    }
}
