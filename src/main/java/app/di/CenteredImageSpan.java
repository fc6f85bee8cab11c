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
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        canvas.save();
        Drawable drawable = getDrawable();
        // Centers the drawable on the midpoint of the font's ascent above the baseline.
        canvas.translate(f, (i4 + (paint.getFontMetricsInt().ascent / 2)) - drawable.getBounds().centerY());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        // Line metrics are adjusted only when the caller asks for them.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            int height = bounds.bottom - bounds.top;
            int i3 = fontMetricsInt2.ascent;
            int i4 = height / 2;
            // Top and bottom centre the drawable on ascent/2: ascent -20, height 16 gives top -18,
            // bottom -2.
            int i5 = (i3 / 2) - i4;
            int i6 = (i3 / 2) + i4;
            fontMetricsInt.top = i5;
            fontMetricsInt.bottom = i6;
        }
        // Width is the right edge of the bounds, which equals the width only when left is 0.
        return bounds.right;
    }
}
