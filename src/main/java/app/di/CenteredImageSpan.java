/*
 * Image span that draws its drawable vertically centered on the middle of the font's ascent
 * instead of sitting on the baseline. It also reports matching font metrics, so layout reserves
 * room for it. draw and getSize use the same center point, half the ascent above the baseline.
 */
package app.di;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The translation is undone by restore, so it does not shift later drawing on the same
        // canvas.
        canvas.save();
        Drawable drawable = getDrawable();
        // Centers the drawable on the midpoint of the font's ascent above the baseline.
        canvas.translate(x, (y + (paint.getFontMetricsInt().ascent / 2)) - drawable.getBounds().centerY());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        // Metrics are adjusted only when the caller passes an object to fill; with null, only the
        // width is returned.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int height = bounds.bottom - bounds.top;
            int ascent = paintMetrics.ascent;
            int halfHeight = height / 2;
            // With ascent -20 and a drawable height of 16, the center is -10, so top is -18 and
            // bottom is -2.
            int top = (ascent / 2) - halfHeight;
            int bottom = (ascent / 2) + halfHeight;
            fontMetricsInt.top = top;
            fontMetricsInt.bottom = bottom;
        }
        // The advance width is the bounds' right edge, so a positive left bound widens the span by
        // that amount.
        return bounds.right;
    }
}
